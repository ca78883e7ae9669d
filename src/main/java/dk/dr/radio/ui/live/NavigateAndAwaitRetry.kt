/*
 * Opens the actions dialog for the error, then suspends until the retrier emits, and always
 * returns true.
 */
package dk.dr.radio.ui.live

import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.first

internal suspend fun navigateAndAwaitRetry(
	exception: Throwable,
	viewModel: LiveRadioViewModel,
): Boolean {
	viewModel.navigateToActionsDialog(exception)
	// drop(1) ignores the first value collected, so only a later emission resumes.
	viewModel.retrier.drop(1).first()
	return true
}
