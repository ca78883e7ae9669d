/*
 * Returns the title of the list in the optional pair, or null.
 */
package dk.dr.radio.ui.page

import dk.dr.radio.repository2.model.ListModel

internal object ExtendedListTitle {
    suspend operator fun invoke(info: Pair<ListModel, Int>?): String? {
        return info?.first?.title
    }
}
