/*
 * Callback that pauses playback through the view model's audio connection.
 */
package dk.dr.radio.ui.episode

private class PauseAction(
  private val viewModel: EpisodeViewModel2
) : () -> Unit {
  override fun invoke() {
    viewModel.audioConnection.transportControls.pause()
  }
}
