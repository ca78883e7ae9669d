/*
 * Handles a failed search flow: it logs the error, emits one vertical error item tied to the
 * retrier, then suspends until the retrier signals again.
 */
package dk.dr.radio.ui.search2

import dk.dr.radio.core.ui.BaseItemViewModel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.first
import timber.log.Timber

internal class SearchErrorHandler(private val viewModel: Search2ViewModel) {
    suspend operator fun invoke(it: FlowCollector<List<BaseItemViewModel>>, throwable: Throwable, id: Long): Boolean {
        Timber.e(throwable)
        it.emit(
            listOf(
                viewModel.createErrorItemViewModel(
                    throwable, isHorizontal = false, viewModel.retrier
                )
            )
        )
        // Skips the first value the retrier gives on collection, so the wait ends only on a later
        // value.
        viewModel.retrier.drop(1).first()
        return true
    }

}
