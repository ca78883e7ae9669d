/*
 * Turns a per-item key lambda into a lookup by index into items.
 */
package dk.dr.radio.ui.page.ui

internal class ItemKeyFunction(
    private val key: (Any?) -> Any,
    private val items: List<Any?>,
) : (Int) -> Any {
    override fun invoke(index: Int) = key(items[index])
}
