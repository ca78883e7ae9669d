/*
 * Forwards a queue click and its Boolean-receiver callback unchanged to the episode view model.
 */
package dk.dr.radio.ui.episode

internal class QueueClickHandler(
    private val viewModel: EpisodeViewModel
) : (Boolean.() -> Unit) -> Unit {
    override fun invoke(callback: Boolean.() -> Unit) = viewModel.onQueueClicked(callback)
}
