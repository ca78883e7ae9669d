/*
 * Forwards a clicked item's urn to the view model's click handler.
 */
package dk.dr.radio.ui.player

class OnItemClickedReference(
    private val viewModel: QueueViewModel,
) : (String) -> Unit {
    override fun invoke(urn: String) {
        viewModel.onItemClicked(urn)
    }
}
