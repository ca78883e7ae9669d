/*
 * Callback that starts playback through the view model's audio connection.
 */
package dk.dr.radio.ui.episode

private class PlayAction(
  private val viewModel: EpisodeViewModel2
) : () -> Unit {
  override fun invoke() {
    viewModel.audioConnection.transportControls.play()
  }
}
