/*
 * Callback that plays the stored media id, which must be non-null when invoked.
 */
package dk.dr.radio.ui.episode

private class PlayFromMediaIdAction(
  private val viewModel: EpisodeViewModel2,
  private val mediaId: String?
) : () -> Unit {
  override fun invoke() {
    viewModel.playFromMediaId(mediaId!!)
  }
}
