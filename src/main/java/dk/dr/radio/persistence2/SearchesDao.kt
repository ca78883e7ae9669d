/*
 * Declares the recent-search store: rows identified by spot_id with a last-modified time, trimmed
 * to the 16 newest after each insert and read back newest first as a Flow of ids.
 */
package dk.dr.radio.persistence2

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction

import dk.dr.radio.persistence2.model.SearchEntity

import kotlinx.coroutines.flow.Flow

@Dao
abstract class SearchesDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE) // means update existing items
    protected abstract suspend fun insertImpl(vararg entities: SearchEntity)

    @Transaction
    open suspend fun insert(vararg entities: SearchEntity) {
        insertImpl(*entities)
        // Trimming after the insert in the same transaction keeps at most MAX_SEARCH_COUNT rows:
        // with 16 stored, adding a 17th spot_id deletes whichever row has the oldest
        // last_modified_time.
        ensureMaxCount()
    }

    @Query("SELECT spot_id FROM search ORDER BY last_modified_time DESC LIMIT :limit")
    abstract fun getSearchesIds(limit: Int): Flow<List<String>>

    @Query("DELETE FROM search WHERE spot_id NOT IN (SELECT spot_id FROM search ORDER BY last_modified_time DESC LIMIT $MAX_SEARCH_COUNT)")
    protected abstract suspend fun ensureMaxCount()

    @Query("DELETE FROM search WHERE spot_id IS :spotId")
    abstract suspend fun delete(spotId: String)

    @Query("DELETE FROM search")
    abstract suspend fun clear()

    private companion object {
        const val MAX_SEARCH_COUNT = 16
    }
}
