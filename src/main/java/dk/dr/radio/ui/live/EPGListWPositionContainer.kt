/*
 * Pairs a list of items with the index to scroll to; the default of 0 means no scroll.
 */
package dk.dr.radio.ui.live

import io.brivafen.mvvm.list.ItemViewModel

data class EPGListWPositionContainer(
        val items: List<ItemViewModel>,
        val position: Int = 0
)
