package dk.dr.radio.ui.player

import dk.dr.radio.repository2.model.InteractionModel
import dk.dr.radio.ui.player.model.SleepTimerUiState
import dk.dr.radio.ui.player.model.SpeedUiState

/**
 * Packs the current playing playerState including seek availability.
 */
class ControlsViewModelPlayerStateInfo(
    val isBuffering: Boolean,
    val canSeekBackwards: Boolean,
    val canSeekForwards: Boolean,
    val isOnDemand: Boolean,
    val interaction: InteractionModel?,
    val speedModeUiState: SpeedUiState?,
    val sleepTimerUiState: SleepTimerUiState?

)
