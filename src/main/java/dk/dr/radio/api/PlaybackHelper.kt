/*
 * Turns channel, EPG and episode data from the repositories into ChannelModel, PlayerMetaData and
 * PlaybackModel objects for playback. For a live channel, requestPlaybackMetaDataForChannel finds
 * the EPG entry airing at a given time and keeps that channel's listing in currentEpgListData
 * between calls. It then merges the listing with the channel's recent index points and builds
 * metadata with a fixed 30-minute buffer. For an episode, it loads the episode page, turns its
 * index points into titled offsets and asks ProgramServiceHelper for the one at the current
 * position. The cached listing is the only mutable state kept across calls.
 */
package dk.dr.radio.api

import dk.dr.radio.api.model.Channel
import dk.dr.radio.api.model.ItemType
import dk.dr.radio.core.util.ISO8601dateToDrTimeFormat
import dk.dr.radio.core.util.parseToDate
import dk.dr.radio.repository.channels.ChannelRepository
import dk.dr.radio.repository.channels.ChannelUtils
import dk.dr.radio.repository.episode.EpisodeModel
import dk.dr.radio.repository.episode.EpisodeRepository
import dk.dr.radio.repository.live.EPGEntry
import dk.dr.radio.repository.live.EpgNotUnavailable
import dk.dr.radio.repository.live.LiveRepository
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import no.renrolor.radio.apiService.helpers.ProgramServiceHelper
import no.renrolor.radio.apiService.imagemodels.ImageAssetDTO
import no.renrolor.radio.apiService.imagemodels.ImageWithRatioDTO
import no.renrolor.radio.apiService.model.LiveElementModel
import no.renrolor.radio.apiService.model.channels.ChannelModel
import no.renrolor.radio.apiService.model.media.MediaAssetsLiveModel
import no.renrolor.radio.apiService.model.media.ShortIndexPointModel
import no.renrolor.radio.apiService.model.player.PlayerMetaData
import org.joda.time.DateTime
import org.joda.time.Duration
import org.joda.time.DurationFieldType
import org.joda.time.Period
import org.koin.core.component.KoinComponent
import timber.log.Timber


class PlaybackHelper(
    private val channelRepository: ChannelRepository,
    private val episodeRepository: EpisodeRepository,
    private val liveRepository: LiveRepository,
) : KoinComponent {

    /**
     * Holds a channel id with the EPG entries last fetched for it, possibly prefixed by the
     * previous day's entries. It starts with no entries, so the first live request always fetches.
     */
    var currentEpgListData: Pair<String, List<EPGEntry>> = "" to emptyList()

    /**
     * Maps each repository channel through parseChannelToChannelModel; a null result from the
     * repository gives an empty list.
     */
    suspend fun requestLiveChannels(): List<ChannelModel> {
        return channelRepository.getAllChannels()?.map { channelModel ->
            parseChannelToChannelModel(channelModel)
        } ?: listOf()
    }

    /**
     * Always returns a model: a null channel is mapped to one filled with empty strings and
     * default flags.
     */
    suspend fun requestChannel(channelSlug: String): ChannelModel? {
        val channelModel = channelRepository.getChannel(channelSlug)
        return parseChannelToChannelModel(channelModel)
    }

    /**
     * Missing fields fall back to empty strings, to false, or to true for isFlowChannel. The
     * stream URL is the first audio asset whose format is exactly "HLS", and districtId is set
     * only when ChannelUtils recognises the slug as a district channel.
     */
    private fun parseChannelToChannelModel(channelModel: Channel?): ChannelModel {
        return ChannelModel(
            isActive = true,
            allowDistrict = false,
            imageAssets = channelModel?.imageAssets?.map {
                // Each image asset gets its own 300 by 300 URI at ratio 1:1, built from a list
                // holding only that asset; a null URI becomes an empty string.
                ImageWithRatioDTO(
                    ratio = it.ratio ?: "1:1",
                    uri = ApiManager.buildImageUri(imageAssets = listOf(it), width = 300, rawHeight = 300, ratio = "1:1") ?: "",
                    width = 300
                )
            } ?: listOf(),
            isPlayable = channelModel?.isDistrict ?: false,
            id = channelModel?.slug ?: "",
            isFlowChannel = channelModel?.isFlowChannel ?: true,
            displayName = channelModel?.title ?: "",
            isManualDistrictSelectAllowed = channelModel?.districts?.isNotEmpty() ?: false,
            parentChannelSlug = channelModel?.parentChannelSlug ?: "",
            districtId = if (ChannelUtils.isDistrictChannel(channelModel?.slug ?: "")) ChannelUtils.channelIdToDistrictId(channelModel?.slug) else "",
            priority = 0,
            districtPriority = 0,
            isExternal = false,
            mediaAssetsLive = MediaAssetsLiveModel(
                podcastId = "",
                hlsUrl = channelModel?.audioAssets?.firstOrNull { it.format == "HLS" }?.url ?: "",
                dashUrl = "",
                sopUrl = ""
            )
        )
    }

    /**
     * Finds the EPG entry airing at playingAt, reusing or refreshing the cached listing, then
     * gathers the index points and programs that started in the last 30 minutes.
     * onScheduleNextUpdate receives a time 60 seconds from now, and failures other than
     * cancellation surface as EpgNotUnavailable.
     */
    suspend fun requestPlaybackMetaDataForChannel(
        channelId: String,
        channelModel: ChannelModel,
        playingAt: Date,
        onScheduleNextUpdate: ((nextUpdate: DateTime) -> Unit)?,
    ): PlayerMetaData {
        try {
            Timber.d("🦠 requestPlaybackMetaDataForChannel currentChannelId: ${currentEpgListData.first} needdataFor $channelId")
            return withContext(Dispatchers.IO) {

                // lastOrNull returns the final entry starting strictly before playingAt, which is
                // the one airing when the list is in start order.
                var epgEntry = currentEpgListData.second.lastOrNull { it.startTime.before(playingAt) }
                // The cache is reused only for the same channel when the current entry has a slug,
                // is not the first entry of the list and has not yet ended. Otherwise today's EPG
                // is fetched again.
                val isClosingStreamEpgEntry = currentEpgListData.second.let {
                    // Example: a cached entry starting at 10:00 with durationInSec 3600 ends at
                    // 11:00. A playingAt of 10:30 on the same channel reuses the cache, while
                    // 11:05 or another channelId triggers a fetch.
                    channelId == currentEpgListData.first && epgEntry?.episodeSlug?.isNotEmpty() == true && epgEntry?.episodeSlug != it.firstOrNull()?.episodeSlug && it.isNotEmpty() &&
                        epgEntry?.let { e -> e.startTime.time + e.durationInSec * 1000L > playingAt.time } == true
                }
                if (!isClosingStreamEpgEntry) {
                    val epg = liveRepository.getEPGForChannelByDay(channelId, playingAt.ISO8601dateToDrTimeFormat)
                    currentEpgListData = channelId to epg.programEntryList
                    epgEntry = currentEpgListData.second.lastOrNull { it.startTime.before(playingAt) }
                    // If the entry shares its slug with the day's first entry, or an empty list
                    // yields no entry (both slugs null), the previous day's listing is fetched and
                    // prepended. The search can then reach programs that began before the day's
                    // first one.
                    if (epgEntry?.episodeSlug == currentEpgListData.second.firstOrNull()?.episodeSlug) {
                        val calendar = Calendar.getInstance()
                        calendar.time = playingAt
                        // This moves back 24 hours rather than one calendar day; only the date of
                        // the result selects the listing.
                        calendar.add(Calendar.HOUR, -24)
                        val yesterday = calendar.time
                        val yesterdaysEpg = liveRepository.getEPGForChannelByDay(channelId, yesterday.ISO8601dateToDrTimeFormat)
                        currentEpgListData = channelId to yesterdaysEpg.programEntryList + currentEpgListData.second
                        epgEntry = currentEpgListData.second.lastOrNull { it.startTime.before(playingAt) }
                    }
                }

                val episodeId = epgEntry?.episodeId ?: ""
                val programTitle = epgEntry?.programTitle ?: ""
                val episodeSlug = epgEntry?.episodeSlug ?: ""
                var programSynopsis = epgEntry?.seriesTitle ?: ""
                // Joda treats a null instant as now, so with no entry the transmission time is the
                // current time.
                val startTime = DateTime(epgEntry?.startTime?.time)
                val imageList = epgEntry?.imageAssets?.map {
                    ImageAssetDTO(
                        id = it.id,
                        target = it.target,
                        ratio = it.ratio,
                        format = it.format
                    )
                } ?: emptyList()
                // The next refresh is 60 seconds from now, however long the current entry runs; it
                // is handed to onScheduleNextUpdate before the metadata is built.
                val liveUpdateInSeconds = DateTime.now().withFieldAdded(DurationFieldType.seconds(), 60)

                val channelIndexPoints = channelRepository.getChannelIndexPoints(channelId)
                // Every cached entry, including any prepended from the previous day, becomes a
                // live element.
                val epgLiveElements: List<LiveElementModel> = currentEpgListData.second.map {
                    LiveElementModel(
                        title = it.programTitle,
                        description = it.description,
                        programId = it.id,
                        startTime = DateTime(it.startTime.time),
                        duration = (it.durationInSec * 1000).periodFromMillis,
                        itemType = ItemType.UNKNOWN.name,
                        rawDisplayTitle = it.programTitle
                    )
                }

                // Elements are kept only if they started after now minus 30 minutes and before
                // now; at 12:00, only starts between 11:30 and 12:00 survive.
                val fromDate = Calendar.getInstance().apply { add(Calendar.MINUTE, -30) }

                val allLiveElements = channelIndexPoints?.items?.map { indexPoint ->
                    // The EPG program the index point was played in
                    val epgEntryForIndexPoint = epgLiveElements.reduceOrNull { acc: LiveElementModel?, current: LiveElementModel? ->
                        val playedTime = indexPoint.playedTime?.parseToDate
                        if (playedTime == null) {
                            null
                        } else if (playedTime.after(acc?.startTime?.toDate()) && playedTime.before(current?.startTime?.toDate())) {
                            acc
                        } else {
                            current
                        }
                    }

                    // Descriptions read "description: title", and the display title prefers the
                    // enclosing program's title.
                    LiveElementModel(
                        title = indexPoint.title,
                        description = "${indexPoint.description}: ${indexPoint.title}",
                        programId = epgEntryForIndexPoint?.programId ?: "",
                        startTime = DateTime(indexPoint.playedTime?.parseToDate?.time),
                        duration = (indexPoint.durationMilliseconds ?: 0L).periodFromMillis,
                        itemType = indexPoint.type.name.lowercase(Locale.getDefault()),
                        rawDisplayTitle = epgEntryForIndexPoint?.title ?: indexPoint.title
                    )
                }?.plus(epgLiveElements)
                    ?.filterNotNull()
                    ?.filter { it.startTime.isAfter(fromDate.timeInMillis) && it.startTime.isBeforeNow }
                    ?.sortedBy { it.startTime } ?: emptyList()

                // The first element whose interval contains playingAt supplies the subtitle;
                // otherwise the series title stays.
                allLiveElements.firstOrNull { it.isPlayingAtGivenTime(DateTime(playingAt)) }?.let {
                    programSynopsis = it.description
                }

                val nrkOld = channelModel.isDistrictChannel ?: false
                onScheduleNextUpdate?.invoke(liveUpdateInSeconds)

                PlayerMetaData.with()
                    .channelId(channelId)
                    .learnId(epgEntry?.learnId ?: "")
                    .episodeSlug(episodeSlug)
                    .channel(channelModel)
                    .liveProgramId(episodeId)
                    .districtChannel(nrkOld)
                    .title(programTitle)
                    .subtitle(programSynopsis)
                    .episodeTitle(programTitle)
                    .playhead(LIVE_BUFFER_SECONDS.toLong())
                    .liveIndexPoints(allLiveElements)
                    .images(imageList)
                    .transmissionTime(startTime)
                    .duration(Period.seconds(LIVE_BUFFER_SECONDS))
                    .build()
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Timber.e(e)
            // Any other failure is logged and rethrown as EpgNotUnavailable, with the original as
            // its cause.
            throw EpgNotUnavailable("Failed to fetch live elements and epg for channelId $channelId", e)
        }
    }

    /**
     * Builds live metadata from the Channel alone, without EPG or index points. The title serves
     * as both title and subtitle, the punchline or an empty string as the episode title, and the
     * transmission time is now.
     */
    fun requestPlaybackMetaDataForChannel(channel: Channel, channelModel: ChannelModel): PlayerMetaData {
        val imageList  = channel.imageAssets?.map {
            ImageAssetDTO(
                id = it.id,
                target = it.target,
                ratio = it.ratio,
                format = it.format
            )
        } ?: listOf()

        return PlayerMetaData.Builder()
            .channelId(channel.slug)
            .learnId("")
            .channel(channelModel)
            .liveProgramId(channel.id)
            .districtChannel(false)
            .title(channel.title)
            .subtitle(channel.title)
            .episodeTitle(channel.punchline ?: "")
            .playhead(LIVE_BUFFER_SECONDS.toLong())
            .images(imageList)
            .transmissionTime(DateTime.now())
            .duration(Period.seconds(LIVE_BUFFER_SECONDS))
            .build()
    }

    /**
     * An open interval test: with a 10:00 start and a 30-minute duration, 10:15 matches but
     * exactly 10:00 or 10:30 does not.
     */
    private fun LiveElementModel.isPlayingAtGivenTime(time: DateTime): Boolean {
        val leStart = startTime
        val leEnd = startTime.withPeriodAdded(
            duration,
            1
        )
        // If LiveElement's time interval contains given time
        return time.isAfter(leStart) && time.isBefore(leEnd)
    }

    suspend fun requestPlaybackMetaDataForEpisode(programId: String, streamUrl: String, currentPosition: Long): PlayerMetaData {
        return withContext(Dispatchers.IO) {
            // A missing episode page ends the call with an exception.
            val episodeModel = episodeRepository.getEpisodePage(programId) ?: throw Exception("Episode not available")
            // Each index point keeps its list position as primarySlug, and a null offset counts as
            // zero.
            val indexPoints = episodeModel.indexPoints?.items?.mapIndexed { position, item ->
                val stringBuilder = StringBuilder()
                stringBuilder.append(item.description.orEmpty())
                // The separator is added only when both parts are non-empty: "News" and "Weather"
                // give "News: Weather", while a lone title gives just the title.
                if (!item.description.isNullOrEmpty() && !item.title.isNullOrEmpty()) stringBuilder.append(": ")
                stringBuilder.append(item.title.orEmpty())
                ShortIndexPointModel(
                    primarySlug = position,
                    title = stringBuilder.toString(),
                    offset = (item.offsetMilliseconds ?: 0L).periodFromMillis,
                )
            }.orEmpty()
            // When no current index point is found, the episode title fills both title and episode
            // title.
            val currentIndexPoint = ProgramServiceHelper.findCurrentIndexPoint(indexPoints, currentPosition)

            PlayerMetaData.with()
                .programId(programId)
                .learnId(episodeModel.learnId)
                .episodeSlug(episodeModel.episodeSlug)
                .seriesId(episodeModel.seriesId ?: "")
                .streamUrl(streamUrl)
                .title(currentIndexPoint?.title ?: episodeModel.title)
                .subtitle(episodeModel.seriesTitle ?: "")
                .playhead(currentPosition)
                .duration(Duration.millis(episodeModel.durationInSeconds * 1000).toPeriod() ?: Period.ZERO)
                .episodeTitle(currentIndexPoint?.title ?: episodeModel.title)
                .programIndexPoints(indexPoints)
                .images(episodeModel.imageAssets?.map { ImageAssetDTO(it.id, it.target, it.ratio, it.format) } ?: emptyList())
                .build()
        }
    }

    /**
     * Null in gives null out; otherwise the episode's ids, audio and download assets and duration
     * are carried over.
     */
    fun parseEpisodeToPlaybackModel(episodePage: EpisodeModel?): PlaybackModel? = episodePage?.let {
        PlaybackModel(
            id = episodePage.episodeId,
            seriesId = episodePage.seriesId,
            learnId = episodePage.learnId,
            audioAssets = episodePage.audioAssets,
            downloadAsset = episodePage.downloadAsset,
            durationInSeconds = episodePage.durationInSeconds
        )
    }

    /**
     * Null in gives null out; the slug becomes the id, and missing audio assets become an empty
     * list.
     */
    fun parseChannelToPlaybackModel(channel: Channel?): PlaybackModel? = channel?.let {
        PlaybackModel(
            id = channel.slug,
            audioAssets = channel.audioAssets ?: emptyList()
        )
    }

    companion object {
        /**
         * Thirty minutes, used as both playhead and duration for live metadata.
         */
        private const val LIVE_BUFFER_SECONDS = 1800
    }
}
