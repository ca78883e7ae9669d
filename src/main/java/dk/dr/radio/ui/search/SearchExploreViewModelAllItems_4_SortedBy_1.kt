package dk.dr.radio.ui.search

import dk.dr.radio.repository2.model.CollectionModel
import dk.dr.radio.repository2.model.searchOrder

/**
 * Sort by search order from [searchOrder].
 */
internal val sortedBySearchOrder: Comparator<CollectionModel<*>> =
    compareBy { it.itemType.searchOrder }
