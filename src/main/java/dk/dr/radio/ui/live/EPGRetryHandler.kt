/*
 * Serves as a flow retry predicate. Each failure is reported through the view model's actions
 * dialog before the handler waits.
 */
package dk.dr.radio.ui.live

import dk.dr.radio.core.ui.BaseItemViewModel

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.first

// Shows the error dialog and waits for the next retry before retrying.
internal class EPGRetryHandler(
    private val viewModel: LiveRadioViewModel
) : suspend (FlowCollector<Pair<List<BaseItemViewModel>, Int>>, Throwable, Long) -> Boolean {
    override suspend fun invoke(
        flowCollector: FlowCollector<Pair<List<BaseItemViewModel>, Int>>,
        throwable: Throwable,
        attemptNumber: Long
    ): Boolean {
        viewModel.navigateToActionsDialog(throwable)
        // drop(1) ignores the first value retrier gives this collector, so only the next one
        // resumes. Returning true retries on every failure, whatever attemptNumber is.
        viewModel.retrier.drop(1).first()
        return true
    }
}
