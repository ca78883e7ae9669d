/*
 * Starts the event's intent from the fragment and hands any thrown exception to the event's
 * onFailure instead of rethrowing it.
 */
package dk.dr.radio.core

import androidx.fragment.app.Fragment

class StartActivityReaction(private val fragment: Fragment) {
    suspend operator fun invoke(activity: SingleEventAction.StartActivity) {
        runCatching {
            fragment.startActivity(activity.intent)
        }.onFailure {
            activity.onFailure(it)
        }
    }
}
