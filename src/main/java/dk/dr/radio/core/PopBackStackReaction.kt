/*
 * Pops the fragment's back stack, choosing a NavController overload by which optional event fields
 * are set.
 */
package dk.dr.radio.core

import androidx.navigation.fragment.findNavController

class PopBackStackReaction(private val fragment: DRFragment2) {
    suspend operator fun invoke(stack: SingleEventAction.PopBackStack) {
        fragment.findNavController().apply {
            val destinationId = stack.destinationId
            val inclusive = stack.inclusive
            val saveState = stack.saveState
            // All three fields are set, so it pops to destinationId using both flags.
            if(destinationId != null && inclusive != null && saveState != null) {
                popBackStack(destinationId, inclusive, saveState)
            } else if(destinationId != null && inclusive != null) {
                popBackStack(destinationId, inclusive)
            } else {
                // Any other mix falls back to popping the top entry, for example destinationId set
                // but inclusive null.
                popBackStack()
            }
        }
    }
}
