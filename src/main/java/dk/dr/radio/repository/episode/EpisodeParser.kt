/*
 * Converts API episode data into EpisodeModel objects. Each of the three parse entry points
 * resolves the id, the duration and the starting progress, then hands off to one shared mapping
 * routine. A list of episodes takes its progress from a history map keyed by episode id. A group
 * uses each item's own progress value. A single episode page adds index points and an audio
 * quality setting. The shared mapping also turns the rectification into a model and picks the mp3
 * asset offered for download.
 */
package dk.dr.radio.repository.episode

import dk.dr.radio.api.model.AudioAsset
import dk.dr.radio.api.model.Episode
import dk.dr.radio.api.model.EpisodePage
import dk.dr.radio.api.model.Group
import dk.dr.radio.api.model.IndexPoints
import dk.dr.radio.api.model.RectificationDTO
import dk.dr.radio.api.model.RectificationStatus
import dk.dr.radio.core.util.ChannelDistrictUtil
import dk.dr.radio.core.util.asSecondsToTotalHoursRounded
import dk.dr.radio.core.util.asSecondsToTotalMinutesRounded
import dk.dr.radio.core.util.parseDate
import dk.dr.radio.repository.DRParsingException
import no.renrolor.radio.apiService.model.history.HistoryProgramModel
import java.util.concurrent.TimeUnit

class EpisodeParser {

    /**
     * The whole call fails with DRParsingException as soon as any episode lacks an id. Episodes
     * absent from the history map start at progress 0, and a missing duration becomes 0 seconds.
     */
    @Throws(DRParsingException::class)
    fun parse(episodes: List<Episode>, historyProgramList: Map<String, HistoryProgramModel>): List<EpisodeModel> {
        val episodeModelList = ArrayList<EpisodeModel>(episodes.size)
        episodes.forEach {
            val episodeId = it.id ?: throw DRParsingException()
            // Converts to whole seconds, truncated, so 90500 ms gives 90 s.
            val durationInSeconds = TimeUnit.MILLISECONDS.toSeconds(it.durationMilliseconds ?: 0)
            val initProgress = historyProgramList[episodeId]?.progress ?: 0
            episodeModelList.add(toEpisodeModel(it, episodeId, durationInSeconds, initProgress))
        }
        return episodeModelList
    }

    /**
     * Works like the list variant, but progress comes from each item's progressInPercent converted
     * with toInt. A missing progress gives 0, and a missing id throws DRParsingException.
     */
    fun parse(group: Group): List<EpisodeModel> {
        val episodeModelList = ArrayList<EpisodeModel>(group.items.size)
        group.items.forEach {
            val episodeId = it.id ?: throw DRParsingException()
            val durationInSeconds = TimeUnit.MILLISECONDS.toSeconds(it.durationMilliseconds ?: 0)
            val initProgress = it.progress?.progressInPercent?.toInt() ?: 0

            episodeModelList.add(toEpisodeModel(it, episodeId, durationInSeconds, initProgress))
        }
        return episodeModelList
    }

    /**
     * Only this variant passes index points and the caller's audioQuality. The other two use null
     * index points and quality 0, which selects the highest mp3 bitrate.
     */
    fun parse(episodePage: EpisodePage, history: HistoryProgramModel?, audioQuality: Int): EpisodeModel {
        val episode = episodePage.episode
        val episodeId = episode.id ?: throw DRParsingException()
        val durationInSeconds = TimeUnit.MILLISECONDS.toSeconds(episode.durationMilliseconds ?: 0)
        val initProgress = history?.progress ?: 0

        return toEpisodeModel(episode, episodeId, durationInSeconds, initProgress, episodePage.indexPoints, audioQuality)

    }

    private fun parseRectification(dto: RectificationDTO?): RectificationModel? {
        if (dto == null) return null

        // Every status other than BLOCKED or CORRECTED maps to UNKNOWN.
        val status = when (dto.status) {
            RectificationStatus.BLOCKED -> Status.BLOCKED
            RectificationStatus.CORRECTED -> Status.CORRECTED
            else -> Status.UNKNOWN
        }

        // A missing link gives an empty url rather than null, and the text is passed as is.
        return RectificationModel(status, dto.text, dto.link?.url ?: "")
    }

    // Among the mp3 assets, quality 2 picks the lowest bitrate, any other quality the highest.
    private fun getDownloadWithHighestQuality(assets: List<AudioAsset>, audioQuality: Int): AudioAsset? {
        val filteredOutAssets = assets.filter { it.format.equals("mp3", true) }
        // With no mp3 assets the result is null, so the episode is not downloadable. A single mp3
        // is returned whatever the quality. When bitrates tie, reduce keeps the earlier asset:
        // with bitrates 128, 192, 192 and quality 0, the first 192 wins.
        return when {
            filteredOutAssets.isEmpty() -> null
            filteredOutAssets.size == 1 -> filteredOutAssets.firstOrNull()
            audioQuality == 2 -> assets.filter { it.format.equals("mp3", true) }.reduce { a, b -> if (a.bitrate <= b.bitrate) a else b }
            else -> assets.filter { it.format.equals("mp3", true) }.reduce { a, b -> if (a.bitrate >= b.bitrate) a else b }
        }
    }

    /**
     * The defaults for indexPoints and audioQuality serve the list and group parse paths.
     */
    private fun toEpisodeModel(dto: Episode,
                               episodeId: String,
                               durationInSeconds: Long,
                               initProgress: Int,
                               indexPoints: IndexPoints? = null,
                               audioQuality: Int = 0): EpisodeModel {
        // Computed once, so that downloadAsset and isDownloadable always agree.
        val mediaDownload = getDownloadWithHighestQuality(dto.audioAssets, audioQuality)
        // A missing channel passes an empty string to the channel name lookup. Missing categories
        // become an empty list.
        return EpisodeModel(
                episodeId = episodeId,
                psdbUrn = dto.psdbUrn,
                episodeLink = dto.presentationUrl,
                episodeSlug = dto.slug,
                title = dto.title,
                seriesTitle = dto.series?.title,
                channelName = ChannelDistrictUtil.changeChannelIdToChannelName(dto.channel?.title ?: ""),
                durationInSeconds = durationInSeconds,

                hours = durationInSeconds.asSecondsToTotalHoursRounded,
                minutes = durationInSeconds.asSecondsToTotalMinutesRounded,
                startTime = dto.startTime?.parseDate,
                dateForAccessibility = dto.publishTime?.parseDate,
                learnId = dto.learnId,
                longDescription = dto.description,
                seriesId = dto.series?.id,

                imageAssets = dto.imageAssets,
                rectification = parseRectification(dto.rectification),

                categories = dto.categories ?: emptyList(),
                initProgress = initProgress,
                indexPoints = indexPoints,
                audioAssets = dto.audioAssets,
                downloadAsset = mediaDownload,
                isDownloadable = mediaDownload != null
        )
    }
}
