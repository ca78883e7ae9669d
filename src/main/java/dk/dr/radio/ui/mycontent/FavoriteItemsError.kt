/*
 * Emits a one-item list holding an error item for the given throwable, tied to the retrier stored
 * for TabItem.MY_FOLLOWINGS.
 */
package dk.dr.radio.ui.mycontent

import dk.dr.radio.core.ui.BaseItemViewModel
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun MyContentViewModel.favoriteItemsError(
    collector: FlowCollector<List<BaseItemViewModel>>,
    e: Throwable
) {
    collector.emit(
        listOf(
            createErrorItemViewModel(
                throwable = e,
                retrier = retrier.getValue(TabItem.MY_FOLLOWINGS)
            )
        )
    )
}
