/*
 * Turns a Spot response into one HistoryProgramModel per item, in the items' order. Playhead and
 * duration come in milliseconds and are stored as whole seconds, with a missing progress or
 * duration counting as zero. The remaining display and status fields are set after construction
 * through apply.
 */
package dk.dr.radio.core.repository

import dk.dr.radio.api.model.RectificationStatus
import dk.dr.radio.api.model.Spot
import dk.dr.radio.core.util.parseToDate

import no.renrolor.radio.apiService.imagemodels.ImageAssetDTO
import no.renrolor.radio.apiService.model.history.HistoryProgramModel

import timber.log.Timber

class ProgressParser {
    fun parseProgress(spot: Spot): List<HistoryProgramModel> {
        return spot.items.map { item ->
            val progress = item.progress
            // Integer division below truncates, so 2999 ms becomes a playhead of 2 seconds.
            val playHeadMs = progress?.progressInMilliseconds ?: 0L
            val durationMs = item.durationMilliseconds ?: 0L
            Timber.d( "🦠 parseProgress parsing progress ${progress?.progressInPercent} to playHead: ${playHeadMs / 1000} duration: ${durationMs / 1000} ")
            HistoryProgramModel(
                programId = item.id,
                seriesId = item.series?.id ?: "",
                active = true,
                playHeadInSeconds = playHeadMs / 1000,
                duration = durationMs / 1000,
                updatedAt = progress?.timestamp?.parseToDate?.time ?: 0L,
            ).apply {
                title = item.title
                timeOfPlayback = progress?.timestamp
                isActive = progress?.state == "InProgress"
                // Picks the first audio asset whose format is exactly "HLS"; null when none
                // matches or the list is null.
                streamUrl = item.audioAssets?.firstOrNull { it.format == "HLS" }?.url
                learnId = item.learnId
                seriesTitle = item.series?.title ?: ""
                isBlockedRectified = item.rectification?.status == RectificationStatus.BLOCKED
                imageAssetDTO = item.imageAssets.map { ImageAssetDTO(it.id, it.target, it.ratio, it.format) }
            }
        }
    }
}
