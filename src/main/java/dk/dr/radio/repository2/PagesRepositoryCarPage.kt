/*
 * Reduces a list page to only its nested lists that pass isNotEmpty, dropping every other item.
 */
package dk.dr.radio.repository2

import dk.dr.radio.extension.isNotEmpty
import dk.dr.radio.repository2.model.ListModel

internal fun ListModel.carPage(): ListModel {
    val spotlists = filterIsInstance<ListModel>()
        .filter { it.isNotEmpty() }
    return copy(items = spotlists)
}
