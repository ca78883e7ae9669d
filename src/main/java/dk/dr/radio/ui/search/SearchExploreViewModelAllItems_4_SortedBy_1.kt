package dk.dr.radio.ui.search

import dk.dr.radio.repository2.model.CollectionModel
import dk.dr.radio.repository2.model.getSearchOrder

/**
 * Sort by search order from [getSearchOrder].
 */
internal val sortedBySearchOrder: Comparator<CollectionModel<*>> =
    compareBy { it.itemType.getSearchOrder() }
