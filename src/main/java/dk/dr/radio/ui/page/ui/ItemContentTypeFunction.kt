/*
 * Turns a per-item content type lambda into a lookup by index into items.
 */
package dk.dr.radio.ui.page.ui

internal class ItemContentTypeFunction(
    private val contentType: (Any?) -> Any,
    private val items: List<Any?>,
) : (Int) -> Any {
    override fun invoke(index: Int) = contentType(items[index])
}
