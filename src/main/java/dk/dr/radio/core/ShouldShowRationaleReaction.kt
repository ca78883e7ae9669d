/*
 * Answers the event's callback with the activity's shouldShowRequestPermissionRationale result for
 * that permission.
 */
package dk.dr.radio.core

class ShouldShowRationaleReaction(private val fragment: DRFragment2) {
    suspend operator fun invoke(rationale: SingleEventAction.ShouldShowRequestPermissionRationale) {
        rationale.callback(fragment.requireActivity().shouldShowRequestPermissionRationale(rationale.permission))
    }
}
