/*
 * Chooses which time flow drives the collector: the time indicator flow when the flag is true,
 * otherwise the live display time flow.
 */
package dk.dr.radio.ui.player

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

@Suppress("RedundantSuspendModifier", "UNUSED_PARAMETER")
internal suspend fun ControlsViewModel.collectPlayerTime(
    collector: FlowCollector<Any?>,
    value: Boolean,
) {
    collector.emitAll<dk.dr.radio.ui.player.PlayerTime>(
        run {
            // The flag is a non-null Boolean, so the else branch covers exactly the false case.
            when (value) {
                true -> playerTimeIndicator
                else -> playerLiveDisplayTime
            }
        } as Flow<dk.dr.radio.ui.player.PlayerTime>
    )
}
