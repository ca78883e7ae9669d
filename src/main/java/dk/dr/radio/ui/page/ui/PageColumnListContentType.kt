/*
 * Maps an index to the content type of its row; every item must be a BaseSpotRow.
 */
package dk.dr.radio.ui.page.ui

import dk.dr.radio.ui.page.model.BaseSpotRow

class PageColumnListContentType(private val items: List<Any?>) : (Int) -> Any? {
    override operator fun invoke(index: Int): Any? = (items[index] as BaseSpotRow).contentType
}
