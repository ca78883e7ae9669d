/*
 * Emits one group chosen by its position in the list; an index outside the list throws.
 */
package dk.dr.radio.ui.series

import dk.dr.radio.repository2.GroupModel
import kotlinx.coroutines.flow.FlowCollector

private suspend inline fun FlowCollector<GroupModel>.emitGroupAt(
    groups: List<GroupModel>,
    index: Int,
) = emit(groups[index])
