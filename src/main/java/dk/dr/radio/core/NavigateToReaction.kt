/*
 * Forwards a navigate-to event unchanged to the fragment's onNavigateTo handler.
 */
package dk.dr.radio.core

class NavigateToReaction(private val receiver: DRFragment2) {
    suspend operator fun invoke(to: SingleEventAction.NavigateTo) {
        receiver.onNavigateTo(to)
    }
}
