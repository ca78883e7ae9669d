/*
 * Routes a single-event action to the handler for the first branch whose subtype it matches.
 * Callers supply every handler as a suspending lambda, so the routing stays apart from what each
 * handler does. The call suspends until that handler returns, and nothing is kept between calls.
 */
package dk.dr.radio.core

/**
 * Dispatches each [SingleEventAction] to its handler.
 */
internal suspend fun dispatchSingleEventAction(
    action: SingleEventAction,
    onShowToast: suspend (SingleEventAction.ShowToast) -> Unit,
    onShowSnackbar: suspend (SingleEventAction.ShowSnackbar) -> Unit,
    onNavigateTo: suspend (SingleEventAction.NavigateTo) -> Unit,
    onNavigateUp: suspend (SingleEventAction.NavigateUp) -> Unit,
    onStartActivity: suspend (SingleEventAction.StartActivity) -> Unit,
    onStartService: suspend (SingleEventAction.StartService) -> Unit,
    onPopBackStack: suspend (SingleEventAction.PopBackStack) -> Unit,
    onLaunchContract: suspend (SingleEventAction.LaunchContract<Any, Any>) -> Unit,
    onShouldShowRequestPermissionRationale: suspend (SingleEventAction.ShouldShowRequestPermissionRationale) -> Unit,
    onRequestScreenOrientationChange: suspend (SingleEventAction.RequestScreenOrientationChange) -> Unit,
    onCustom: suspend (SingleEventAction.Custom) -> Unit,
) {
    // Branches are tested in order, so only the first match runs. Because this `when` is a
    // statement, an action that matches no branch calls no handler.
    when (action) {
        is SingleEventAction.ShowToast -> onShowToast(action)
        is SingleEventAction.ShowSnackbar -> onShowSnackbar(action)
        is SingleEventAction.NavigateTo -> onNavigateTo(action)
        is SingleEventAction.NavigateUp -> onNavigateUp(action)
        is SingleEventAction.StartActivity -> onStartActivity(action)
        is SingleEventAction.StartService -> onStartService(action)
        is SingleEventAction.PopBackStack -> onPopBackStack(action)
        is SingleEventAction.LaunchContract<*, *> -> {
            // Type arguments are erased at runtime, so the check can only confirm
            // `LaunchContract<*, *>`. The cast to `<Any, Any>` is therefore unchecked.
            @Suppress("UNCHECKED_CAST")
            onLaunchContract(action as SingleEventAction.LaunchContract<Any, Any>)
        }
        is SingleEventAction.ShouldShowRequestPermissionRationale -> onShouldShowRequestPermissionRationale(action)
        is SingleEventAction.RequestScreenOrientationChange -> onRequestScreenOrientationChange(action)
        is SingleEventAction.Custom -> onCustom(action)
    }
}
