/*
 * Builds a list key for an index by passing the index and its item to key.
 */
package dk.dr.radio.ui.page.ui

class PageColumnListKey(
    private val items: List<Any?>,
    private val key: (Int, Any?) -> Any,
) : (Int) -> Any {
    override operator fun invoke(index: Int): Any = key(index, items[index])
}
