/*
 * Describes one bar on the scrub bar, placed by an on-demand offset or a live time.
 */
package dk.dr.radio.ui.player.model

import dk.dr.radio.repository2.model.IndexPointModel
import java.time.OffsetDateTime

data class ScrubBarItem(
        val offsetOnDemandMillis: Long,
        val offsetLiveTime: OffsetDateTime?,
        val heightFraction: Float,
        val isBuffered: Boolean = false,
        val indexPoint: IndexPointModel.TypeModel? = null
) {
    /**
     * Uses the epoch second of offsetLiveTime when present, otherwise offsetOnDemandMillis.
     */
    val id = offsetLiveTime?.toEpochSecond() ?: offsetOnDemandMillis
}
