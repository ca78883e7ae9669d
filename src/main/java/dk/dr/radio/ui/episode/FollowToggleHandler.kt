/*
 * Forwards a follow toggle and its Boolean-receiver callback unchanged to the episode view model.
 */
package dk.dr.radio.ui.episode

internal class FollowToggleHandler(
    private val viewModel: EpisodeViewModel
) : (Boolean.() -> Unit) -> Unit {
    override fun invoke(onToggled: Boolean.() -> Unit) = viewModel.onFollowToggled(onToggled)
}
