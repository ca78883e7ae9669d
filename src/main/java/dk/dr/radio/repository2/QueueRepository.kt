/*
 * Keeps an ordered, database-backed list of media ids as a queue and reports queue changes to
 * logging and tracking. Reads go through the DAO and drop empty ids. Adding skips ids already
 * queued, then logs the add, sends an add-to-queue event and, if the episode resolves, a segment
 * event. Removals send dequeue segment events unless told not to, while moving items and replacing
 * the whole list go straight to the DAO with no tracking.
 */
package dk.dr.radio.repository2

import dk.dr.radio.core.tracking.DRTracker
import dk.dr.radio.core.tracking.EventType
import dk.dr.radio.core.tracking.SegmentTracker
import dk.dr.radio.io.storage.audiologging.LogEntry
import dk.dr.radio.persistence2.Database
import dk.dr.radio.persistence2.QueueDao
import dk.dr.radio.player.logging.AudioLoggerManager

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map

class QueueRepository(
    database: Database,
    private val audioLoggerManager: AudioLoggerManager,
    private val tracker: DRTracker,
    private val segmentTracker: SegmentTracker,
    private val episodesRepository: EpisodesRepository
) {
    private val queueDao: QueueDao = database.queueDao

    /**
     * Emits the current ids on each DAO change with empty ids dropped, so its size can differ from
     * count(), which comes straight from the DAO.
     */
    val queue: Flow<List<String>> = queueDao.getAll()
        .map { queue ->
            queue.map { it.mediaId }.filter { it.isNotEmpty() }
        }

    suspend fun getQueue(): List<String> {
        return queueDao.all().map { it.mediaId }.filter { it.isNotEmpty() }
    }

    fun count(): Flow<Int> {
        return queueDao.count()
    }

    suspend fun setQueue(mediaItemIds: List<String>) {
        queueDao.clearAndUpdateWith(mediaItemIds)
    }

    suspend fun addQueueItem(
        mediaId: String,
        isFromRecommended: Boolean,
    ) {
        // Reads the whole queue first; an id already present returns before any insert or
        // tracking.
        getQueue().let { queue ->
            if (queue.any { it == mediaId }) {
                return
            }
        }
        queueDao.insert(mediaId)
        trackEnqueued(mediaId, isFromRecommended)
    }

    suspend fun removeAllQueueItems(tellTrackers: Boolean = true) {
        // A snapshot of the current ids, so each removed one can be reported to the trackers.
        getQueue().let {
            removeQueueItems(it, tellTrackers)
        }
    }

    suspend fun removeQueueItems(mediaIds: Collection<String>, tellTrackers: Boolean = true) {
        queueDao.remove(mediaIds)
        // With tellTrackers false the items are still removed; only the dequeue events are
        // skipped.
        if(!tellTrackers)
            return
        mediaIds.forEach { mediaId ->
            trackDequeued(mediaId)
        }
    }

    suspend fun removeQueueItem(mediaId: String, tellTrackers: Boolean = true) {
        removeQueueItems(listOf(mediaId), tellTrackers)
    }

    suspend fun moveQueueItem(fromIndex: Int, toIndex: Int) {
        queueDao.moveItem(fromIndex, toIndex)
    }

    private suspend fun trackEnqueued(mediaItemId: String, isFromRecommended: Boolean) {
        audioLoggerManager.log(
            LogEntry(
                tag = "trackEnqueued",
                message = "description: $mediaItemId",
                layerInApp = "AUDIO_SERVICE",
                priority = 1
            )
        )
        tracker.trackEvent(
            EventType.ON_ADD_TO_QUEUE,
            eventData = mapOf(
                "urn" to mediaItemId,
                "recommended" to isFromRecommended
            )
        )
        // Takes only the first emission; if no episode is found, no segment event is sent, though
        // the log entry and add event have already gone out.
        episodesRepository.get(mediaItemId).firstOrNull()?.let { media ->
            segmentTracker.trackEnqueued(media)
        }
    }

    private suspend fun trackDequeued(mediaItemId: String) {
        episodesRepository.get(mediaItemId).firstOrNull()?.let { media ->
            segmentTracker.trackDequeued(media)
        }
    }
}
