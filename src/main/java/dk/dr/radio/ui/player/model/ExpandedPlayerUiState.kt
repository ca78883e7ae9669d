/*
 * Holds what the expanded player shows: titles, player state, progress as a fraction, formatted
 * current and remaining time, duration and the show and overlay flags.
 */
package dk.dr.radio.ui.player.model

import dk.dr.radio.resource.TextResource
import java.time.Duration

/**
 * Expanded Content player state
 *
 * @property playerState Expanded player state
 */
data class ExpandedPlayerUiState(
  val title: String?,
  val superTitle: String?,
  val hasSeries: Boolean,
  val playerState: PlayerState,
  val progressFraction: Float,
  val currentTime: String,
  val timeContentDescription: TextResource,
  val duration: Duration,
  val timeLeft: String,
  val show: Boolean,
  val showOverlay: Boolean
) {

  companion object {
    /**
     * Starting state is hidden with no overlay, no titles, blank times and zero progress and
     * duration, yet hasSeries is true.
     */
    val EMPTY = ExpandedPlayerUiState(
      title = null,
      superTitle = null,
      hasSeries = true,
      playerState = PlayerState.EMPTY,
      progressFraction = 0f,
      currentTime = "",
      timeContentDescription = TextResource.EMPTY,
      duration = Duration.ZERO,
      timeLeft = "",
      show = false,
      showOverlay = false
    )
  }
}
