/*
 * Reads episodes, progress and play history as Room flows, and writes episode and progress rows.
 * Each public read wraps a protected query and passes it through distinctUntilChanged, so
 * collectors see only results that differ from the previous one. getLastPlayed asks for a single
 * row and maps an empty result to null. insert and upsertProgressPosition each run as one
 * transaction: the first deletes slug clashes before upserting, and the second inserts a progress
 * row only when its update changed none.
 */
package dk.dr.radio.persistence2

import androidx.room.Dao
import androidx.room.Transaction
import dk.dr.radio.persistence2.model.EpisodeEntity
import dk.dr.radio.persistence2.model.ProgressEntity
import dk.dr.radio.persistence2.model.ProgressStateEntity
import dk.dr.radio.persistence2.model.pojo2.EpisodeWithMore
import java.time.OffsetDateTime
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

@Dao
abstract class EpisodesDao {

    /**
     * Emits null while no episode with that id is stored.
     */
    fun get(id: String): Flow<EpisodeWithMore?> = getImpl(id).distinctUntilChanged()

    /**
     * A call with exactly one id resolves to the single-item overload above. To get a list for a
     * single id, spread a one-element array.
     */
    fun get(vararg ids: String): Flow<List<EpisodeWithMore>> = getImpl(*ids).distinctUntilChanged()

    /**
     * Null when no episode has been played.
     */
    fun getLastPlayed(): Flow<EpisodeWithMore?> = getLastPlayedImpl(1).map { it.firstOrNull() }.distinctUntilChanged()

    /**
     * sort is passed through unchanged, and null is accepted.
     */
    fun getEpisodesBySeriesId(seriesId: String, limit: Int, sort: String?): Flow<List<EpisodeWithMore>> =
        getEpisodesBySeriesIdImpl(seriesId, limit, sort).distinctUntilChanged()

    fun getEpisodesWithOutSeries(): Flow<List<EpisodeWithMore>> = getEpisodesWithOutSeriesImpl().distinctUntilChanged()

    fun getByProgressState(progressState: ProgressStateEntity, limit: Int): Flow<List<EpisodeWithMore>> =
        getByProgressStateImpl(progressState, limit).distinctUntilChanged()

    fun getPlayed(limit: Int): Flow<List<EpisodeWithMore>> = getPlayedImpl(limit).distinctUntilChanged()

    /**
     * An episode stored under another id with the same slug is removed before the new row is written.
     */
    @Transaction
    open suspend fun insert(episodeEntities: List<EpisodeEntity>) {
        // For example, with e1 stored under slug s and e2 arriving with slug s, e1 is deleted
        // before e2 is upserted. If the stored id is e2 itself, nothing is deleted.
        episodeEntities.forEach { entity ->
            getIdBySlug(entity.slug)?.takeIf { it != entity.id }?.let { delete(it) }
        }
        // Upserted only after every clash is removed, within the same transaction.
        upsertInternal(episodeEntities)
    }

    /**
     * Updates the stored position, or creates the progress row when there is none yet.
     */
    @Transaction
    open suspend fun upsertProgressPosition(id: String, progress: Long, lastPlayed: OffsetDateTime) {
        // The update returns the number of changed rows. 0 means the id has no progress row yet,
        // so one is inserted with the same values. For example, a first call for e1 at 30000
        // inserts a row, and a later call at 45000 updates it.
        if (updateProgressPositionInternal(id, progress, lastPlayed) == 0) {
            // The transaction keeps the failed update and this insert together, so another writer
            // cannot add the row between them.
            insertProgress(ProgressEntity(id, progress, lastPlayed))
        }
    }

    protected abstract suspend fun upsertInternal(episodeEntities: List<EpisodeEntity>)
    protected abstract suspend fun getIdBySlug(slug: String): String?
    protected abstract suspend fun updateProgressPositionInternal(id: String, progress: Long, lastPlayed: OffsetDateTime): Int
    protected abstract fun getImpl(id: String): Flow<EpisodeWithMore?>
    protected abstract fun getImpl(vararg ids: String): Flow<List<EpisodeWithMore>>
    protected abstract fun getLastPlayedImpl(limit: Int): Flow<List<EpisodeWithMore>>
    protected abstract fun getEpisodesBySeriesIdImpl(seriesId: String, limit: Int, sort: String?): Flow<List<EpisodeWithMore>>
    protected abstract fun getEpisodesWithOutSeriesImpl(): Flow<List<EpisodeWithMore>>
    protected abstract fun getByProgressStateImpl(progressState: ProgressStateEntity, limit: Int): Flow<List<EpisodeWithMore>>
    protected abstract fun getPlayedImpl(limit: Int): Flow<List<EpisodeWithMore>>

    abstract suspend fun insertProgress(progress: ProgressEntity)
    abstract suspend fun insertProgresses(progressEntities: List<ProgressEntity>)
    abstract suspend fun getAllProgressPendingSync(): List<ProgressEntity>
    abstract suspend fun getAllDeletePendingSync(): List<ProgressEntity>
    abstract suspend fun delete(id: String)
    abstract suspend fun deleteBySeries(seriesId: String)
    abstract suspend fun clearAllProgress()
    abstract suspend fun removeProgress(id: String)
    abstract suspend fun removeProgresses(ids: List<String>)
    abstract suspend fun updateParentsForIds(ids: List<String>, seriesId: String, umbrellaId: String?)
    /**
     * Not suspending, unlike the other writes here, so it runs on the caller's thread.
     */
    abstract fun removeUmbrellaIdExceptForIds(ids: List<String>, umbrellaId: String)
    abstract suspend fun setPendingProgressSync(ids: List<String>, pending: Boolean)
    abstract suspend fun setPendingDeleteSync(id: String, pending: Boolean)
    abstract suspend fun updateLastPlayedTime(id: String, lastPlayedTime: OffsetDateTime)
}
