/*
 * Orders spot models by their id's position in the given map; ids absent from the map sort first.
 */
package dk.dr.radio.repository2

import dk.dr.radio.repository2.model.SpotModel
import kotlin.comparisons.compareValues

internal class OrderComparator<T>(private val orderMap: Map<String, Int>) : Comparator<SpotModel> {
    override fun compare(item1: SpotModel, item2: SpotModel): Int {
        return compareValues(orderMap[item1.id], orderMap[item2.id])
    }
}
