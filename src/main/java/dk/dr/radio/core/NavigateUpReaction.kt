/*
 * Navigates up through the fragment's NavController; nothing in the event is read.
 */
package dk.dr.radio.core

import androidx.navigation.fragment.findNavController

class NavigateUpReaction(private val fragment: DRFragment2) {
    suspend operator fun invoke(up: SingleEventAction.NavigateUp) {
        fragment.findNavController().navigateUp()
    }
}
