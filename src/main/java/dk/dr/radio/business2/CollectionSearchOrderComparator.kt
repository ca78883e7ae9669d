/*
 * Sorts collections by the searchOrder of their item type, in ascending order, so collections
 * holding the same item type compare as equal.
 */
package dk.dr.radio.business2

import dk.dr.radio.repository2.model.CollectionModel
import dk.dr.radio.repository2.model.searchOrder

internal class CollectionSearchOrderComparator : Comparator<CollectionModel<*>> {
    override fun compare(first: CollectionModel<*>, second: CollectionModel<*>): Int {
        val v1 = first.itemType.searchOrder
        val v2 = second.itemType.searchOrder
        return compareValues(v1, v2)
    }
}
