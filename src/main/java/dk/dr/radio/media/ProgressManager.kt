package dk.dr.radio.media

import com.hoc081098.flowext.startWith
import dk.dr.radio.core.tracking.CrashlyticsHelper
import dk.dr.radio.media.AudioServiceConnection.Companion.PlaybackState
import dk.dr.radio.repository2.EpisodesRepository
import dk.dr.radio.repository2.QueueRepository
import dk.dr.radio.repository2.model.EpisodeModel
import dk.dr.radio.repository2.model.hasEpisodeBeenPlayed
import java.time.Duration
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.retryWhen
import kotlin.time.Duration.Companion.minutes

/**
 * Nem statusmanager som holder rede på afspilningsforløbet. Klassen er lavet til brug på en episodeside, da den lytter på en fast
 * episodeId.
 *
 * METODER
 * - [progress]
 * - [duration]
 * - [progressFraction]
 * - [myPlaybackState]
 * - [isPlaying]
 * - [isEnqueued]
 * - [hasBeenPlayed]
 */
class ProgressManager(
    episodeIdOrSlug: String,
    audioConnection: AudioServiceConnection,
    queueRepository: QueueRepository,
    episodesRepository: EpisodesRepository
) {

    private val episode: Flow<EpisodeModel> = episodesRepository.get(id = episodeIdOrSlug, forceRemote = true)
        .retryWhen { _, attempt ->
            CrashlyticsHelper.leaveCrashBreadcrumb(this@ProgressManager, "episode", "retry in $attempt min")

            // attempt starts at 0, so the first retry runs at once, then after 1, 2, 3 … minutes;
            // from attempt 30 on every wait is 30 minutes.
            delay(attempt.coerceAtMost(30L).minutes) // ventetiden stiger med 1 minut pr. forsøg, maks. 30 min.

            // Errors are never passed downstream, so every flow built on episode keeps waiting
            // instead of failing while the episode can't be loaded.
            return@retryWhen true // der forsøges altid igen
        }

    /**
     * The comparisons below use the episode's own id, not the constructor argument, which may be a
     * slug; distinctUntilChanged stops other episode updates from re-running them.
     */
    private val episodeId: Flow<String> = episode.mapLatest { it.id }.distinctUntilChanged()

    /**
     * Nothing is emitted until the queue is non-null.
     */
    val isEnqueued: Flow<Boolean> = combine(
        flow = episodeId,
        flow2 = queueRepository.queue.filterNotNull(),
        transform = { thisEpisodeId, playQueue -> playQueue.any { it == thisEpisodeId } })

    /**
     * Null whenever the player holds a different media item.
     */
    val myPlaybackState: Flow<PlaybackState?> = combine(episodeId, audioConnection.playbackState) { episodeId, playbackState ->
        playbackState.takeIf { playbackState.mediaId == episodeId }
    }

    val isPlaying: Flow<Boolean> = myPlaybackState.mapLatest {
        it?.isPlaying == true
    }

    val progress: Flow<Duration> = combine(
        flow = episode,
        flow2 = audioConnection.streamInfo.startWith(null), // startWith(null), så der udsendes en værdi før afspilleren har meldt noget
        transform = { thisEpisode, streamInfo ->
            if (streamInfo?.mediaId == thisEpisode.id) {
                streamInfo.windowPosition // hvis denne episode er i afspilleren, bruges afspillerens position
            } else {
                thisEpisode.position // ellers den gemte position på afsnittet
            }
        }).distinctUntilChanged()

    private val duration: Flow<Duration> = episode.mapLatest { it.duration }.distinctUntilChanged()

    /**
     * A zero duration gives 0f instead of dividing by zero; e.g. 15 min played of 60 min gives
     * 0.25.
     */
    val progressFraction: Flow<Float> = combine(progress, duration) { thisProgress, thisDuration ->
        if (thisDuration.isZero) 0f else thisProgress.toMillis().toFloat() / thisDuration.toMillis()
    }

    val hasBeenPlayed: Flow<Boolean> = combine(episode, progress, duration) { thisEp, thisProgress, thisDuration ->
        hasEpisodeBeenPlayed(isPlayable = thisEp.isPlayable, position = thisProgress, duration = thisDuration)
    }
}
