/*
 * Keeps index points per parent urn in the index_points table through Room. insertAndCleanup
 * replaces a parent's whole set inside one transaction, and get watches that set as a Flow sorted
 * by start offset.
 */
package dk.dr.radio.persistence2

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import dk.dr.radio.persistence2.model.IndexPointEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged

@Dao
abstract class IndexPointsDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    protected abstract suspend fun insertIndexPoints(entities: Collection<IndexPointEntity>)

    // Replaces the stored index points of the parent of the first entity with the given ones
    @Transaction
    open suspend fun insertAndCleanup(entities: Collection<IndexPointEntity>) {
        // An empty collection returns here, so nothing is deleted and nothing is inserted.
        val firstTrack = entities.firstOrNull() ?: return
        // Only the first entity's parent is cleared, so rows for any other parent in the same call
        // are added without removing their old rows.
        deleteIndexPointsFrom(firstTrack.parentUrn)
        insertIndexPoints(entities)
    }

    @Query("SELECT * FROM index_points WHERE parent_urn == :parentId ORDER BY start_offset ASC, played_time DESC")
    protected abstract fun getImpl(parentId: String): Flow<List<IndexPointEntity>>

    /**
     * Room runs the query again on any write to index_points, even for other parents, so
     * distinctUntilChanged drops lists equal to the previous one.
     */
    fun get(parentId: String): Flow<List<IndexPointEntity>> {
        return getImpl(parentId)
            .distinctUntilChanged()
    }

    @Query("DELETE FROM index_points WHERE parent_urn = :parentId")
    protected abstract suspend fun deleteIndexPointsFrom(parentId: String)
}
