/*
 * Exposes the episode view model's mark-as-played click as a no-argument function.
 */
package dk.dr.radio.ui.episode

internal class MarkAsPlayedClickHandler(
    private val viewModel: EpisodeViewModel
) : () -> Unit {
    override fun invoke() = viewModel.onMarkAsPlayedClicked()
}
