/*
 * Keeps a play queue of media ids whose order is the table's rowid order. Each change reads the
 * current ids, edits them in memory and rewrites the whole table through clearAndUpdateWith.
 * Observers follow the queue through the getAll and count flows.
 */
package dk.dr.radio.persistence2

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import dk.dr.radio.persistence2.model.QueueEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged

@Dao
abstract class QueueDao() {

    @Query("SELECT * FROM queue ORDER BY rowid ASC")
    protected abstract fun getAllImpl(): Flow<List<QueueEntity>>

    @Query("SELECT * FROM queue ORDER BY rowid ASC")
    abstract suspend fun all(): List<QueueEntity>

    @Query("SELECT count(1) FROM queue")
    protected abstract fun countImpl(): Flow<Int>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    protected abstract suspend fun insertImpl( items: List<QueueEntity> )

    @Query("DELETE FROM queue")
    abstract suspend fun clear()

    fun getAll() = getAllImpl().distinctUntilChanged()
    fun count() = countImpl()

    @Transaction
    open suspend fun clearAndUpdateWith( ids: List<String> ) {
        clear()
        // Each id's position becomes its first value, so [a,b] gives (0,a) and (1,b).
        val items = ids.mapIndexed { index, mediaId -> QueueEntity(index.toLong(), mediaId)}
        insertImpl(items)
    }

    suspend fun insert( spotId: String ) {
        val current = all().map { it.mediaId }
        clearAndUpdateWith( current + spotId )
    }

    suspend fun remove(spotIds: Collection<String>) {
        val current = all().map { it.mediaId }
        val toBeRemoved = spotIds.toSet()
        // Removes every occurrence of each given id and ignores ids not in the queue.
        val newList = current - toBeRemoved
        clearAndUpdateWith( newList )
    }

    suspend fun moveItem( from: Int, to: Int) {
        val current = all().map { it.mediaId }.toMutableList()

        // removeAt throws if from is outside 0 until size. to indexes the list after removal, so
        // moving 0 to 2 turns [a,b,c] into [b,c,a].
        val elem = current.removeAt(from)
        current.add( to, elem )

        clearAndUpdateWith( current )
    }
}
