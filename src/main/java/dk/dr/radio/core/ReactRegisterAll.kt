/*
 * Walks the create-time action list in order and hands each entry to the matching injected
 * callback. RegisterContract entries go to the activity-result registration callback, and
 * RegisterPendingNavigateToAction entries go to the pending-callback one. Any other action type is
 * skipped silently.
 */
package dk.dr.radio.core

class ReactRegisterAll(
    private val onRegisterForActivityResult: suspend (OnEachCreateAction.RegisterContract<in Any, Any>) -> Unit,
    private val onRegisterPendingCallbackActions: suspend (OnEachCreateAction.RegisterPendingNavigateToAction) -> Unit,
) {
    suspend operator fun invoke(list: List<OnEachCreateAction>) {
        list.forEach {
            if (it is OnEachCreateAction.RegisterContract<*, *>) {
                @Suppress("UNCHECKED_CAST")
                onRegisterForActivityResult(it as OnEachCreateAction.RegisterContract<in Any, Any>)
            } else if (it is OnEachCreateAction.RegisterPendingNavigateToAction) {
                onRegisterPendingCallbackActions(it)
            }
        }
    }
}
