/*
 * Starts the event's intent as a service from the fragment's context, as a foreground service when
 * the event asks for one. Any exception goes to the event's onFailure.
 */
package dk.dr.radio.core

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

class StartServiceReaction(private val fragment: Fragment) {
    suspend operator fun invoke(service: SingleEventAction.StartService) {
        // This also catches requireContext throwing while the fragment is detached.
        runCatching {
            if(service.foreground) {
                ContextCompat.startForegroundService(
                    fragment.requireContext(),
                    service.intent
                )
            }
            else {
                fragment.requireContext().startService(service.intent)
            }
        }.onFailure {
            service.onFailure(it)
        }
    }
}
