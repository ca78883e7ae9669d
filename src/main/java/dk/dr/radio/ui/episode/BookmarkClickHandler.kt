/*
 * Exposes the episode view model's bookmark click as a plain no-argument function.
 */
package dk.dr.radio.ui.episode

internal class BookmarkClickHandler(
    private val viewModel: EpisodeViewModel
) : () -> Unit {
    override fun invoke() = viewModel.onBookmarkClicked()
}
