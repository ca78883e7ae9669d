/*
 * Replaces a failed history stream with a single error item, built by the view model with the
 * history tab's retrier.
 */
package dk.dr.radio.ui.mycontent

import dk.dr.radio.core.ui.BaseItemViewModel
import kotlinx.coroutines.flow.FlowCollector

internal class HistoryErrorHandler(private val model: MyContentViewModel) {
    suspend fun handle(flow: FlowCollector<List<BaseItemViewModel>>, e: Throwable) {
        flow.emit(listOf(model.createErrorItemViewModel(e, model.retrier.getValue(TabItem.HISTORY))))
    }
}
