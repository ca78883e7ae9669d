/*
 * Turns the API's episode page and episode objects into the EpisodeModel the app uses. The
 * EpisodePage extension pulls out the progress, the duration and the index points, then hands them
 * to the Episode extension. That extension picks one audio asset to download from the preferred
 * bitrate and maps the rectification. It also fills missing lists and text with empty values.
 */
package dk.dr.radio.business.episode

import dk.dr.radio.api.dto.Episode
import dk.dr.radio.api.dto.EpisodePage
import dk.dr.radio.api.model.AudioAsset
import dk.dr.radio.api.model.RectificationDTO
import dk.dr.radio.api.model.RectificationStatus
import dk.dr.radio.audioplayer.model.IndexPoint
import dk.dr.radio.business.onDemand.ParseIndexPoints
import dk.dr.radio.business.stream.ProgressInfoModel
import dk.dr.radio.core.util.asSecondsToTotalHoursRounded
import dk.dr.radio.core.util.asSecondsToTotalMinutesRounded
import dk.dr.radio.core.util.parseDate
import dk.dr.radio.repository.channels.ChannelUtils
import java.util.concurrent.TimeUnit

object EpisodeParser {

    /**
     * Missing progress info gives progress 0, and a null duration gives 0 both here and to the
     * index point parser. For example, 3_725_900 ms becomes 3725 seconds, because toSeconds
     * truncates.
     */
    fun EpisodePage.toEpisodeModel(progressInfoModel: ProgressInfoModel?, preferredBitrate: Int): EpisodeModel {
        return episode.toEpisodeModel(
            episodeId = episode.id,
            progress = progressInfoModel?.progress ?: 0,
            durationInSeconds = TimeUnit.MILLISECONDS.toSeconds(episode.durationMilliseconds ?: 0),
            indexPoints = ParseIndexPoints.parseIndexPoints(indexPoints, episode.durationMilliseconds ?: 0),
            preferredBitrate = preferredBitrate
        )
    }

    /**
     * A null input gives a null result, and any status other than BLOCKED or CORRECTED becomes
     * UNKNOWN. A missing link gives an empty url rather than null.
     */
    private fun parseRectification(rectification: RectificationDTO?): RectificationModel? {
        if (rectification == null) return null
        val status = when (rectification.status) {
            RectificationStatus.BLOCKED -> RectificationModel.Status.BLOCKED
            RectificationStatus.CORRECTED -> RectificationModel.Status.CORRECTED
            else -> RectificationModel.Status.UNKNOWN
        }
        val text = rectification.text
        val url = rectification.link?.url ?: ""

        return RectificationModel(status, text, url)
    }

    /**
     * MP4 assets (case-insensitive) are preferred, and MP3 is used only when no MP4 exists. If
     * neither exists the result is null, which makes the episode not downloadable.
     */
    private fun getDownloadFromPreferredBitrate(
        audioAssets: List<AudioAsset>, preferredBitrate: Int
    ): AudioAsset? {

        var audioAssetMP4s = audioAssets.filter { it.format.equals("MP4", true) }.toMutableList()
        if (audioAssetMP4s.isEmpty()) {
            audioAssetMP4s =
                audioAssets.filter { it.format.equals("MP3", true) }
                    .toMutableList()
        }
        if (audioAssetMP4s.isEmpty()) {
            return null
        }
        // A preferred bitrate of 2 selects the lowest bitrate, anything else the highest
        val audioAssetMP4 = audioAssetMP4s.reduce { acc, assetDTO ->
            val takeNext = if (preferredBitrate == 2) {
                // Lowest wins: for bitrates [128, 64, 192], a preferredBitrate of 2 ends on 64.
                // The strict comparison keeps the first of equal lowest bitrates.
                acc.bitrate > assetDTO.bitrate
            } else {
                // Highest wins: [128, 64, 192] ends on 192. Because of <=, a later asset with an
                // equal bitrate replaces the earlier one.
                acc.bitrate <= assetDTO.bitrate
            }
            if (takeNext) {
                assetDTO
            } else {
                acc
            }
        }

        return audioAssetMP4

    }

    fun Episode.toEpisodeModel(
        episodeId: String,
        durationInSeconds: Long,
        progress: Int,
        indexPoints: List<IndexPoint>,
        preferredBitrate: Int
    ): EpisodeModel {

        // Computed once so that downloadAsset and isDownloadable always agree.
        val downloadFromPreferredBitrate = getDownloadFromPreferredBitrate(audioAssets, preferredBitrate)

        // A null channel title is passed on as "". The startTime is parsed for both date fields.
        // The HLS match is case-sensitive, unlike the MP4 and MP3 matching.
        return EpisodeModel(
            episodeUrn = episodeId,
            title = title,
            seriesTitle = series?.title,
            channelName = ChannelUtils.channelSlugToChannelName(channel?.title ?: ""),
            episodeLink = presentationUrl,
            seriesId = series?.id,
            learnId = learnId,
            episodeSlug = slug,
            nextPlayingUrn = nextId,
            startTime = startTime?.parseDate,
            dateForAccessibility = startTime?.parseDate,
            longDescription = description,
            categories = categories ?: listOf(),
            productionNumber = productionNumber ?: "",
            imageAssets = imageAssets ?: listOf(),
            durationInSeconds = durationInSeconds,
            hours = durationInSeconds.asSecondsToTotalHoursRounded,
            minutes = durationInSeconds.asSecondsToTotalMinutesRounded,
            initProgress = progress,
            indexPoints = indexPoints,
            isAvailableOnDemand = isAvailableOnDemand,
            rectification = parseRectification(rectification),
            downloadAsset = downloadFromPreferredBitrate,
            hlsUrl = audioAssets.firstOrNull { it.format == "HLS" }?.url,
            isDownloadable = downloadFromPreferredBitrate != null,
        )
    }
}
