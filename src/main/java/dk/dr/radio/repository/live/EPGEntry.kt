/*
 * Immutable record of one scheduled programme, linking its episode, series and timing fields.
 */
package dk.dr.radio.repository.live

import dk.dr.radio.api.model.ImageAsset
import java.util.Date

/**
 * The slot ends durationInSec seconds after startTime; for example, 3600 seconds from 10:00 gives
 * 11:00.
 */
data class EPGEntry(
    val id: String,
    val episodeId: String,
    val episodeSlug: String,
    val seriesId: String,
    val seriesTitle: String,
    val learnId: String,
    val programTitle: String,
    val description: String,
    val imageAssets: List<ImageAsset>,
    val startTime: Date,
    val durationInSec: Int,
    val episodeLink: String,
    val isSeriesValid: Boolean,
)
