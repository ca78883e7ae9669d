/*
 * Turns the player's current media item into enriched metadata (`Enrichment`) drawn from the
 * episode, index point, live schedule and live event repositories, picking the source by the media
 * ID's URN prefix. `get` watches the player's playing flag, current item and position jumps, and
 * for each change switches to the matching repository flows. `Enrichment.buildUpon` then merges
 * one result into the item's existing `MediaMetadata` and returns a new `MediaItem`. The live
 * schedule is one flow shared across collectors, driven by the player passed to `setPlayer` and by
 * the internet state. Episode index points are tracked against the playback position with timed
 * waits.
 */
package dk.dr.radio.media

import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.Player
import androidx.media3.common.Timeline
import dk.dr.radio.core.tracking.CrashlyticsHelper
import dk.dr.radio.extension.DEFAULT_WHILE_SUBSCRIBED
import dk.dr.radio.extension.combineTransformLatest
import dk.dr.radio.extension.firstMatchingRatio
import dk.dr.radio.extension.toUriOrEmpty
import dk.dr.radio.media.extension.id
import dk.dr.radio.media.extension.mediaItemNow
import dk.dr.radio.media.extension.mediaUri
import dk.dr.radio.media.extension.onPositionDiscontinuity
import dk.dr.radio.media.extension.isPlayingNow
import dk.dr.radio.media.extension.setDisplayIconUri
import dk.dr.radio.media.extension.setEpisodeId
import dk.dr.radio.media.extension.imageRectId
import dk.dr.radio.media.extension.imageSquareId
import dk.dr.radio.media.extension.setIndexPoint
import dk.dr.radio.media.extension.learnId
import dk.dr.radio.media.extension.setMediaId
import dk.dr.radio.media.extension.setPresentationUri
import dk.dr.radio.media.extension.setSeriesId
import dk.dr.radio.media.library.MediaArtContentProvider
import dk.dr.radio.player.headset.ConnectedOutputListener
import dk.dr.radio.repository2.EpisodesRepository
import dk.dr.radio.repository2.IndexPointsRepository
import dk.dr.radio.repository2.LiveEventRepository
import dk.dr.radio.repository2.SchedulesRepository
import dk.dr.radio.repository2.model.EpisodeLiveModel
import dk.dr.radio.repository2.model.EpisodeModel
import dk.dr.radio.repository2.model.ImageAssetModel
import dk.dr.radio.repository2.model.IndexPointModel
import java.time.Instant
import kotlin.math.max
import kotlin.math.min
import kotlin.time.Duration.Companion.minutes
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.retryWhen
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.transformLatest

/**
 * `schedulesRepository` and `leaveBreadCrumb` are internal so that the extension helpers called
 * below with this manager as an argument can reach them.
 */
class EnrichmentManager(
    appScope: CoroutineScope,
    private val episodesRepository: EpisodesRepository,
    private val indexPointsRepository: IndexPointsRepository,
    private val liveEventRepository: LiveEventRepository,
    internal val schedulesRepository: SchedulesRepository,
    private val connectedOutputListener: ConnectedOutputListener,
) {

    /**
     * Holds what the repositories say about one media item, either an episode or a channel's
     * current program. The private fields are read only by `buildUpon`.
     */
    data class Enrichment(
        val mediaId: String,
        private val learnId: String?,
        val programTitle: CharSequence?,
        val programDescription: CharSequence?,
        private val presentationUrl: String?,
        private val indexTitle: CharSequence?,
        private val indexDescription: CharSequence?,
        private val indexPointType: IndexPointModel.TypeModel?,
        private val imageAssets: List<ImageAssetModel>?,
        private val seriesId: String?,
        private val umbrellaId: String?,
        private val episodeId: String?
    ) {
        /**
         * Starts from the given metadata and overwrites only what the enrichment supplies, so
         * fields such as station, album title and media URI come through from the input.
         */
        fun buildUpon(mediaMetadata: MediaMetadata): MediaItem {
            val metadata = mediaMetadata.buildUpon().apply {
                // An existing ID is kept; `mediaId` fills it only when the input has none, which
                // `build` below relies on for its `!!`.
                if (mediaMetadata.id == null) {
                    setMediaId(mediaId)
                }
                // The wide asset gives the rect image ID, and the first square asset gives both
                // the square image ID and the display icon. The icon's remote URI is mapped
                // through `MediaArtContentProvider` to a content URI. With a null or empty list
                // the image fields are left as they were.
                if (!imageAssets.isNullOrEmpty()) {
                    val imageAssetId = imageAssets.firstMatchingRatio(ImageAssetModel.RatioModel.WIDE)
                    imageRectId = imageAssetId?.id
                    val squareAssetId = imageAssets.firstMatchingRatio(ImageAssetModel.RatioModel.SQUARE)
                    imageSquareId = squareAssetId?.id
                    val squareImageUri = imageAssets.firstMatchingRatio(ImageAssetModel.RatioModel.SQUARE)
                        .toUriOrEmpty()
                    setDisplayIconUri(MediaArtContentProvider.mapRemoteUriToContentUri(squareImageUri).toString())
                }
                // These four are called even when the value is null.
                setEpisodeId(episodeId)
                setPresentationUri(presentationUrl)
                setSeriesId(seriesId)
                this.learnId = this@Enrichment.learnId

                if (programTitle != null) {
                    setTitle(programTitle)
                    setDisplayTitle(programTitle)
                }

                // For channels the program title also becomes the album title, even when it is
                // null.
                if (mediaId.startsWith("urn:dr:radio:channel")) {
                    setAlbumTitle(programTitle)
                }

                // For an episode the artist is the series title (see `fromEpisode`); for a channel
                // it is the station already in the metadata.
                val artistText =
                    if (mediaId.startsWith("urn:dr:radio:channel")) mediaMetadata.station else programDescription
                val plainSubtitle =
                    if (mediaId.startsWith("urn:dr:radio:channel")) mediaMetadata.station else mediaMetadata.albumTitle
                // With an index point, the combined subtitle is written to both subtitle and
                // artist, so it replaces `artistText`.
                if (indexPointType != null) {
                    // chapters are shown without their description
                    val description =
                        if (indexPointType == IndexPointModel.TypeModel.CHAPTER) null else indexDescription
                    setIndexPoint(
                        indexPointType.name,
                        indexTitle,
                        description
                    )
                    // With indexDescription "D" and indexTitle "T" this gives "D: T". For a
                    // chapter the description is dropped, leaving "T". The subtitle is then
                    // "<plainSubtitle> – T", with only " – T" when plainSubtitle is null.
                    val indexPointText = listOfNotNull(
                        description,
                        indexTitle
                    ).joinToString(": ")
                    val subtitle = "${plainSubtitle ?: ""} \u2013 $indexPointText"
                    setSubtitle(subtitle)
                    setArtist(subtitle)
                } else {
                    setSubtitle(plainSubtitle)
                    setArtist(artistText)
                    // Nulls are passed here so that the metadata carries no index point when there
                    // is none.
                    setIndexPoint(null, null, null)
                }
            }.build()
            // Every enriched item is marked playable and not browsable.
            val updatedMetadata = metadata.buildUpon()
                .setIsPlayable(true)
                .setIsBrowsable(false)
                .build()
            // The item's URI comes from the metadata's media URI, not from the enrichment.
            return MediaItem.Builder()
                .setMediaId(updatedMetadata.id!!)
                .setUri(updatedMetadata.mediaUri)
                .setMediaMetadata(updatedMetadata)
                .build()
        }

        companion object {
            /**
             * Both `mediaId` and `episodeId` come from the episode's ID, and the series title is
             * used as the description.
             */
            fun fromEpisode(indexPoint: IndexPointModel?, episode: EpisodeModel): Enrichment {
                return Enrichment(
                    mediaId = episode.id,
                    learnId = episode.learnId,
                    programTitle = episode.title,
                    programDescription = episode.series?.title,
                    presentationUrl = episode.presentationUrl,
                    indexTitle = indexPoint?.title,
                    indexDescription = indexPoint?.description,
                    indexPointType = indexPoint?.type,
                    imageAssets = episode.imageAssets,
                    seriesId = episode.series?.id,
                    umbrellaId = episode.umbrella?.id,
                    episodeId = episode.id
                )
            }

            /**
             * With a null program every program field is null and the image list is empty. The
             * result still carries the channel URN and any index point.
             */
            fun fromChannel(
                channelUrn: String,
                indexPoint: IndexPointModel?,
                program: EpisodeLiveModel?
            ): Enrichment {
                return Enrichment(
                    mediaId = channelUrn,
                    learnId = program?.learnId,
                    programTitle = program?.title,
                    programDescription = program?.description,
                    presentationUrl = program?.presentationUrl,
                    indexTitle = indexPoint?.title,
                    indexDescription = indexPoint?.description,
                    indexPointType = indexPoint?.type,
                    imageAssets = program?.imageAssets ?: emptyList(),
                    seriesId = program?.series?.id,
                    umbrellaId = program?.umbrella?.id,
                    episodeId = program?.id
                )
            }
        }
    }

    /**
     * Produces nothing for a null item. A non-channel item also produces nothing while the first
     * flag is false, so channels are enriched even when paused. Each input change, including a
     * position jump, rebuilds the inner flows, so position-based index point tracking restarts
     * from the new position.
     */
    fun get(player: Player): Flow<Enrichment?> = player.run {
        combineTransformLatest(isPlayingNow(), mediaItemNow, onPositionDiscontinuity) { playWhenReady, mediaItem, _ ->
            if (mediaItem == null) return@combineTransformLatest
            if (!playWhenReady && !(mediaItem.mediaId.startsWith("urn:dr:radio:channel"))) return@combineTransformLatest
            when {
                // `combine` emits only after both flows have emitted once. A null episode gives a
                // null enrichment rather than skipping.
                mediaItem.mediaId.startsWith("urn:dr:radio:episode") -> {
                    emitAll(
                        combine(
                            getEpisodeIndexPointOrNull(),
                            getEpisode(mediaItem.mediaId),
                        ) { indexPoint, episode -> episode?.let { Enrichment.fromEpisode(indexPoint, it) } }
                    )
                }
                // The program comes from the shared live schedule. That schedule follows the
                // player given to `setPlayer`, not the one passed here.
                mediaItem.mediaId.startsWith("urn:dr:radio:channel") -> {
                    emitAll(
                        combine(
                            getChannelIndexPointOrNull(),
                            liveScheduleRepoUpdater.mapLatest { it.second },
                        ) { indexPoint, program -> Enrichment.fromChannel(mediaItem.mediaId, indexPoint, program) }
                    )
                }
                mediaItem.mediaId.startsWith("urn:dr:radio:liveevent") -> {
                    emitAll(
                        liveEventRepository.get(mediaItem.mediaId)
                            .transformLatest { liveEvent -> emitLiveEventFallback(mediaItem.mediaId, this@run, liveEvent) }
                    )
                }
                // An empty ID leaves only a crash breadcrumb and emits nothing. Any other unknown
                // prefix throws.
                mediaItem.mediaId.isEmpty() -> {
                    CrashlyticsHelper.leaveCrashBreadcrumb(
                        "EnrichmentManager",
                        "get(player: Player)",
                        "currentMediaId.isEmpty()"
                    )
                }
                else -> throw NotImplementedError(
                    "the urn ->${mediaItem.mediaId}<- is not valid for metadata... please implement!"
                )
            }
        }
    }


    /**
     * Written only through `setPlayer`. It is the sole input that ties the live schedule to a
     * player.
     */
    internal val playerFlow = MutableStateFlow<Player?>(null)

    /**
     * `transformLatest` drops collection from the old player as soon as a new one, or null, is
     * set.
     */
    private val currentMediaItemFlow = playerFlow.transformLatest { player -> if (player == null) emit(null) else emitCurrentMediaItemFlow(player) }

    // shared so that every collector gets the latest live schedule
    internal val liveScheduleRepoUpdater: SharedFlow<Pair<String?, EpisodeLiveModel?>> =
        currentMediaItemFlow
            .combine(
                connectedOutputListener.internetStateFlow,
                ::Pair
            )
            .transformLatest { (mediaItem, _) -> collectLiveSchedule(mediaItem, this@EnrichmentManager) }
            .retryWhen { cause, attempt ->
                cause.logLiveScheduleError()
                // Connection errors are not retried, because `&&` skips `retryDelay`. They end in
                // `catch` below; other errors are retried as `retryDelay` decides.
                cause.isNotConnectionError() && retryDelay(attempt)
            }
            .catch { it.logLiveScheduleError() }
            .shareIn(
                appScope, SharingStarted.DEFAULT_WHILE_SUBSCRIBED,
                replay = 1
            )

    /**
     * Must be called with the player used in `get` before channel items can receive program data.
     */
    fun setPlayer(player: Player?) {
        playerFlow.value = player
    }

    /**
     * The media ID is read once, when the flow is built. Index points go through
     * `filterEpisodeIndexPoints`, and failures are retried via `retryDelay`. The loop assumes the
     * points are ordered by offset, emits the one covering the position, then waits in real time
     * until the next boundary.
     */
    private fun Player.getEpisodeIndexPointOrNull(): Flow<IndexPointModel?> {
        val currentMediaId = currentMediaItem?.mediaId ?: return emptyFlow()
        if (!currentMediaId.startsWith("urn:dr:radio:episode")) return emptyFlow()
        return indexPointsRepository.getIndexPoints(currentMediaId)
            .mapLatest(::filterEpisodeIndexPoints)
            .transformLatest { indexPoints ->
                while (true) {
                    leaveBreadCrumb("getEpisodeIndexPointOrNull in loop", "currentMediaId $currentMediaId")
                    val currentPosition = currentPosition
                    // Takes the last point that has started. With offsets 0s, 60s and 120s and a
                    // position of 90s, this picks index 1.
                    val currentIndexPointIndex =
                        indexPoints.indexOfLast {
                            currentPosition >= it.offset.toMillis()
                        }
                    // With an empty list the next position is -1, so the flow ends after emitting
                    // null. Otherwise it waits for the first point to start.
                    if (currentIndexPointIndex == -1) {
                        emit(null)
                        val nextIndexPointPosition = indexPoints.firstOrNull()?.offset?.toMillis() ?: -1
                        if (nextIndexPointPosition > currentPosition) {
                            delay(nextIndexPointPosition - currentPosition)
                            continue
                        }
                        return@transformLatest
                    }

                    val currentIndexPoint = indexPoints[currentIndexPointIndex]
                    val indexPointStartTime = currentIndexPoint.offset
                    val indexPointDuration = currentIndexPoint.duration
                    // For example, a point at 60s with no duration and the next one at 120s: at
                    // 90s it emits and waits 30s. The last such point is emitted once, and the
                    // flow then ends.
                    if (indexPointDuration == null || indexPointDuration.isZero) {
                        // an index point without duration lasts until the next index point
                        emit(currentIndexPoint)
                        if (currentIndexPointIndex >= indexPoints.lastIndex) return@transformLatest
                        delay(indexPoints[currentIndexPointIndex + 1].offset.toMillis() - currentPosition)
                        continue
                    } else {
                        // recompute the current index point
                        if (currentPosition >= indexPointStartTime.toMillis() &&
                            currentPosition < (indexPointStartTime + indexPointDuration).toMillis()
                        ) {
                            emit(currentIndexPoint)
                            delay((indexPointStartTime + indexPointDuration).toMillis() - currentPosition)
                        } else {
                            // For example, if the point at 60s lasting 20s is over at 90s and the
                            // next point is at 120s, the last started chapter is emitted, or null
                            // if none has started. The loop then waits 30s.
                            if (currentIndexPointIndex < indexPoints.lastIndex) {
                                // past the end of the current index point: fall back to the last started chapter
                                val chapterIndexPoint = indexPoints.filter {
                                    it.type == IndexPointModel.TypeModel.CHAPTER
                                }.lastOrNull {
                                    currentPosition >= it.offset.toMillis()
                                }
                                emit(chapterIndexPoint)

                                delay(indexPoints[currentIndexPointIndex + 1].offset.toMillis() - currentPosition)
                            } else {
                                // Past the end of the last timed point, null is emitted and
                                // tracking stops.
                                emit(null)
                                return@transformLatest
                            }
                        }
                    }
                }
            }.retryWhen { _, attempt -> retryDelay(attempt) }
    }

    /**
     * Emits nothing for a non-channel item. Otherwise it hands each index point list to
     * `emitChannelIndexPoints`.
     */
    private fun Player.getChannelIndexPointOrNull(): Flow<IndexPointModel?> {
        val mediaId = currentMediaItem?.mediaId
        if (mediaId?.startsWith("urn:dr:radio:channel") != true) return emptyFlow()
        return indexPointsRepository.getIndexPoints(mediaId)
            .transformLatest<List<IndexPointModel>, IndexPointModel?> { emitChannelIndexPoints(this@getChannelIndexPointOrNull, this@EnrichmentManager, it) }
            .retryWhen { _, attempt ->
                leaveBreadCrumb("getChannelIndexPointOrNull", "retry in $attempt min")
                // This never gives up. The wait in minutes equals the attempt number, capped at
                // 30: attempt 0 retries at once, attempt 5 after 5 minutes, attempt 40 after 30
                // minutes.
                delay(min(attempt, 30).minutes)
                true
            }
    }

    /**
     * Emits nothing for a null or non-episode ID. Repository errors are retried with the same
     * capped minute delay as the channel index points.
     */
    private fun getEpisode(mediaId: String?): Flow<EpisodeModel?> {
        if (mediaId?.startsWith("urn:dr:radio:episode") != true) return emptyFlow()
        return episodesRepository.get(mediaId).retryWhen { _, attempt ->
            leaveBreadCrumb("getEpisode", "retry in $attempt min")
            delay(min(attempt, 30).minutes)
            true
        }
    }

    internal fun leaveBreadCrumb(methodName: String, data: String) =
        CrashlyticsHelper.leaveCrashBreadcrumb(this, methodName, data)

    /**
     * Adds the playback position, clamped to at least 0, to the current window's start time. For
     * example, a window start of 1,000,000 ms and a position of 5,000 ms give the instant at epoch
     * millisecond 1,005,000. The caller's `window` is filled in by `getWindow`.
     */
    internal fun getPlayNowInstantFromPlayer(player: Player, window: Timeline.Window): Instant {
        val playNow =
            player.currentTimeline.getWindow(player.currentMediaItemIndex, window)
        val playNowTimeMs = max(0L, player.currentPosition)
        return Instant.ofEpochMilli(playNow.windowStartTimeMs + playNowTimeMs)

    }
}
