/*
 * Forwards a snackbar event unchanged to the fragment's onShowSnackbar handler.
 */
package dk.dr.radio.core

class ShowSnackbarReaction(private val receiver: DRFragment2) {
    suspend operator fun invoke(snackbar: SingleEventAction.ShowSnackbar) {
        receiver.onShowSnackbar(snackbar)
    }
}
