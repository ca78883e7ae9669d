package dk.dr.radio.business2

import dk.dr.radio.repository2.ChannelsRepository
import dk.dr.radio.repository2.EpisodesRepository

import java.time.OffsetDateTime
import java.util.concurrent.CancellationException

import timber.log.Timber

/**
 * Manages everything relating to media.
 */
class MediaManager(
    private val episodesRepository: EpisodesRepository,
    private val channelsRepository: ChannelsRepository
) {
    /**
     * Where to store the progress.
     */
    enum class StoringStrategy {
        /**
         * Save progress locally.
         */
        LOCAL,

        /**
         * Report progress remotely.
         */
        REMOTE,

        /**
         * Save progress locally and report it remotely.
         */
        LOCAL_AND_REMOTE
    }

    /**
     * Store progress for the given media id.
     *
     * @param id Unique media id.
     * @param positionMs Client position in ms.
     * @param timestamp Defaults to now.
     * @param progressStoringStrategy Where to store the progress.
     */
    suspend fun storeProgress(
        id: String?,
        positionMs: Long,
        progressStoringStrategy: StoringStrategy,
        timestamp: OffsetDateTime = OffsetDateTime.now()
    ) {
        try {
            // A null id or any id without this prefix takes the channel path, so null reaches
            // updateChannelLastPlayed.
            if (id?.startsWith("urn:dr:radio:episode") == true) {
                storeEpisodeProgress(progressStoringStrategy, id, positionMs, timestamp)
            } else {
                // Anything that is not an episode is treated as a channel
                storeChannelProgress(id, timestamp)
            }
        } catch (e: Throwable) {
            // Cancellation must be rethrown so the calling coroutine still stops; every other
            // failure is only logged, so callers never see an error.
            if (e is CancellationException) throw e
            Timber.w(e, "storeProgress: failed for $id")
        }
    }

    /**
     * The when has no else branch, so a new StoringStrategy value will not compile until it gets
     * its own branch here.
     */
    private suspend fun storeEpisodeProgress(
        progressStoringStrategy: StoringStrategy,
        id: String,
        positionMs: Long,
        timestamp: OffsetDateTime
    ) = when (progressStoringStrategy) {
        StoringStrategy.LOCAL -> {
            episodesRepository.saveProgress(id, positionMs, timestamp)
        }

        StoringStrategy.REMOTE -> {
            episodesRepository.reportProgress(id, positionMs, timestamp)
        }

        StoringStrategy.LOCAL_AND_REMOTE -> {
            // The local save runs first, so if it throws, the remote report is skipped and the
            // failure is only logged by storeProgress.
            episodesRepository.saveProgress(id, positionMs, timestamp)
            episodesRepository.reportProgress(id, positionMs, timestamp)
        }
    }

    /**
     * Deletes the stored progress for the given [id].
     *
     * @param id Unique media id.
     */
    suspend fun deleteProgress(id: String) {
        try {
            episodesRepository.deleteProgress(id)
        } catch (e: Throwable) {
            // Same rule as storeProgress: cancellation propagates, and other failures are
            // swallowed after logging.
            if (e is CancellationException) throw e
            Timber.w(e, "deleteProgress: failed")
        }
    }

    /**
     * Updates the channel's last-played time.
     */
    private suspend fun storeChannelProgress(id: String?, lastPlayed: OffsetDateTime) {
        channelsRepository.updateChannelLastPlayed(id ?: return, lastPlayed)
    }
}
