package dk.dr.radio.ui.player

import dk.dr.radio.media.StreamWindowExtra
import java.time.Duration
import java.time.Instant
import kotlinx.coroutines.flow.first

/**
 * Called when seeking should happen.
 * Determines where the seek should happen based on if live or vod
 */
suspend fun onScroll(
    seekToTime: Instant?,
    seekToPos: Duration,
    vm: ControlsViewModel
) {
    val seekMillis = if (seekToTime == null) {
        seekToPos.toMillis()
    } else {
        // Live seeks are measured from window start; without one the seek is dropped.
        val windowStartTime = vm.streamInfo.first().windowStartTime ?: return
        Duration.between(windowStartTime, seekToTime).toMillis()
    }
    val windowSize = vm.streamInfo.first().windowSize.toMillis()
    // Keeps seeks inside the window, stopping 8 seconds short of its end: a 60000 ms window allows
    // 0 to 52000.
    vm.audioConnection.transportControls.seekTo(seekMillis.coerceIn(0, (windowSize - 8000).coerceAtLeast(0)))
}
