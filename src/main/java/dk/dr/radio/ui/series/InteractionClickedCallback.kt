/*
 * Wraps a SeriesScreenViewModel as a no-argument function that forwards every call to
 * onInteractionClicked.
 */
package dk.dr.radio.ui.series

internal class InteractionClickedCallback(
    val viewModel: SeriesScreenViewModel,
) : () -> Unit {

    override fun invoke() {
        viewModel.onInteractionClicked()
    }

}
