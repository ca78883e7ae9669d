/*
 * Block for an ol element; each entry of items holds one li's content.
 */
package io.brivafen.richtext

data class OrderedList(
    val items: List<List<Inline>>
) : Block() {

    object OrderedItem
}
