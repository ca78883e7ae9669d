/*
 * Passes the wrapped navigate-to action to `maybeRegisterListener` unchanged.
 */
package dk.dr.radio.core

internal suspend fun DRFragment2.registerPendingNavigateTo(action: OnEachCreateAction.RegisterPendingNavigateToAction) {
    maybeRegisterListener(action.navigateToAction)
}
