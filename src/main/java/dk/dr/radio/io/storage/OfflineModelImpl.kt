/*
 * Builds player-facing models from one stored download row and two index-point lists that the
 * caller has already fetched. The manifest and the metadata are rebuilt from that row on every
 * call, and nothing is cached between calls. Index points come from the newer list when it has
 * entries, and from the legacy list otherwise.
 */
package dk.dr.radio.io.storage

import dk.dr.radio.api.getPeriodFromMillis
import no.renrolor.radio.apiService.imagemodels.ImageWithRatioDTO
import no.renrolor.radio.apiService.model.media.MediaManifestModel
import no.renrolor.radio.apiService.model.media.ShortIndexPointModel
import no.renrolor.radio.apiService.model.player.PlayerMetaData
import org.joda.time.Period

internal class OfflineModelImpl(
    private val downloadEpisodeEntry: DownloadedEpisodeEntry,
    private val indexPointsForEpisode: List<LegacyDownloadedEpisodeIndexPointEntry>,
    private val indexPointsForEpisodeV1: List<DownloadedEpisodeIndexPointEntry>
) : OfflineModel {
    override fun getSeriesId(): String = downloadEpisodeEntry.seriesId
    override fun getMediaManifestModel(): MediaManifestModel = MediaManifestModel().apply {
        playable = true
        // The duration is narrowed with toInt, and getPlayerMetaData reads the same value as
        // seconds.
        duration = downloadEpisodeEntry.duration.toInt()
        mediaUrl = downloadEpisodeEntry.soundFileUri
        elementId = downloadEpisodeEntry.episodeId
        learnId = downloadEpisodeEntry.learnId
    }

    override fun getPlayerMetaData(currentPosition: Long): PlayerMetaData {
        // The two lists are never merged, so one newer entry is enough to hide every legacy point.
        val indexPoints: List<ShortIndexPointModel> = if (indexPointsForEpisodeV1.isNotEmpty()) {
            indexPointsForEpisodeV1.map {
                // Newer entries have no part id, so 0 stands in, and their offset is passed
                // through getPeriodFromMillis.
                ShortIndexPointModel(0, it.title, getPeriodFromMillis(it.startOffset))
            }
        } else {
            indexPointsForEpisode.map {
                ShortIndexPointModel(it.partId, it.title, it.startOffset)
            }
        }

        return PlayerMetaData.Builder()
            .duration(Period.seconds(downloadEpisodeEntry.duration.toInt()))
            .programId(downloadEpisodeEntry.episodeId)
            .episodeTitle(downloadEpisodeEntry.title)
            .imagesWithUrl(listOf(ImageWithRatioDTO("1:1", downloadEpisodeEntry.imageUri, 0)))
            .learnId(downloadEpisodeEntry.learnId)
            .programIndexPoints(indexPoints)
            .seriesId(downloadEpisodeEntry.seriesId)
            .title(downloadEpisodeEntry.seriesTitle)
            .subtitle(downloadEpisodeEntry.title)
            .build()
    }
}
