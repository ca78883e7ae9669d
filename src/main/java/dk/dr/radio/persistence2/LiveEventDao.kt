/*
 * Reads the newest live-event row for an id, optionally limited to one list, and rewrites the
 * title and description of events that are running at a given time. get picks the right overload.
 * Both queries sort by start time descending and keep only the first row, so the flow emits null
 * when nothing matches.
 */
package dk.dr.radio.persistence2

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import dk.dr.radio.persistence2.model.pojo2.SpotLiveEventWithMore
import java.time.OffsetDateTime
import kotlinx.coroutines.flow.Flow

@Dao
abstract class LiveEventDao {
    fun get(
        id: String,
        listId: String?,
    ): Flow<SpotLiveEventWithMore?> {
        // A null listId selects rows whose custom_url is the empty string; otherwise custom_url
        // must equal listId.
        return if (listId == null) {
            getImpl(
                id = id,
            )
        } else {
            getImpl(
                id = id,
                listId = listId,
            )
        }
    }

    @Transaction
    @Query(
        value = ("""
            SELECT * FROM spot_live_event e 
            WHERE e.id = :id AND
                  e.custom_url = ''
            ORDER BY e.starttime DESC
            LIMIT 1
        """),
    )
    protected abstract fun getImpl(
        id: String,
    ): Flow<SpotLiveEventWithMore?>

    @Transaction
    @Query(
        value = ("""
            SELECT * FROM spot_live_event e
            WHERE e.id = :id AND
                  e.custom_url = :listId
            ORDER BY e.starttime DESC
            LIMIT 1
        """),
    )
    protected abstract fun getImpl(
        id: String,
        listId: String,
    ): Flow<SpotLiveEventWithMore?>

    /**
     * Only rows whose start is strictly before timestamp and whose end is missing or strictly
     * after it are changed, so an open-ended event counts as still running.
     */
    @Query("UPDATE spot_live_event SET programtitle = :title, description = :description WHERE id = :id AND start_time < :timestamp AND (end_time IS NULL OR end_time > :timestamp)")
    abstract suspend fun updateLiveEventIfNewer(
        id: String,
        title: String?,
        description: String?,
        timestamp: OffsetDateTime?
    )
}
