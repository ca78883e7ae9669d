/*
 * Switches the collector to the item stream of the selected tab, looking the tab up by its
 * position in MyContentViewModel.TABS.
 */
package dk.dr.radio.ui.mycontent

import dk.dr.radio.core.ui.BaseItemViewModel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

internal class TabFlowSelector(private val model: MyContentViewModel) {
    suspend fun emit(flow: FlowCollector<List<BaseItemViewModel>>, value: Int) {
        flow.emitAll(
            when (MyContentViewModel.TABS[value]) {
                TabItem.MY_FOLLOWINGS -> model.favoriteItems
                TabItem.DOWNLOADS -> model.downloadItems
                TabItem.HISTORY -> model.historyItems
            }
        )
    }
}
