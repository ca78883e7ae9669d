/*
 * Handles an index point being picked by playing the page's episode from that point's offset; the
 * Long argument is unused.
 */
package dk.dr.radio.ui.episode

import dk.dr.radio.repository2.model.EpisodeIndexPointModel
import dk.dr.radio.repository2.model.EpisodePageModel

import kotlin.time.DurationUnit
import kotlin.time.toDuration

private class EpisodeViewModel2IndexPointsOffsetListener(
    private val owner: EpisodeViewModel2,
    private val episodePage: EpisodePageModel,
    private val indexPoint: EpisodeIndexPointModel,
) : (Long) -> Unit {
    override fun invoke(value: Long) {
        // Offset seconds and nanos are summed, so 90 s and 500000000 ns give 1.5 s.
        owner.playFromMediaId(
            episodePage.episode.id,
            indexPoint.offset.seconds.toDuration(DurationUnit.SECONDS) + indexPoint.offset.nano.toDuration(DurationUnit.NANOSECONDS),
        )
    }
}
