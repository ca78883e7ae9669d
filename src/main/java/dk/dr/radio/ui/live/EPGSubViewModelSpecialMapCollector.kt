/*
 * Turns each list-and-index pair into a ShortQuadruple that carries only the index, with the other
 * three slots set to zero.
 */
package dk.dr.radio.ui.live

import dk.dr.radio.core.ui.BaseItemViewModel
import dk.dr.radio.kotlin.ShortQuadruple
import kotlinx.coroutines.flow.FlowCollector

class EPGSubViewModelSpecialMapCollector(
    private val downstream: FlowCollector<ShortQuadruple>
) : FlowCollector<Pair<List<BaseItemViewModel>, Int>> {
    override suspend fun emit(value: Pair<List<BaseItemViewModel>, Int>) {
        // toShort keeps the low 16 bits, so -1 stays -1 but 40000 becomes -25536.
        downstream.emit(ShortQuadruple(value.second.toShort(), (0).toShort(), (0).toShort(), (0).toShort()))
    }
}
