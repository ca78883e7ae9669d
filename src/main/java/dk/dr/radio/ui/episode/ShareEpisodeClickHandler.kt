/*
 * Exposes the episode view model's share click as a no-argument function.
 */
package dk.dr.radio.ui.episode

internal class ShareEpisodeClickHandler(
    private val viewModel: EpisodeViewModel
) : () -> Unit {
    override fun invoke() = viewModel.onShareEpisodeClicked()
}
