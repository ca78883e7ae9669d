/*
 * Key function that returns null for every item it is given.
 */
package dk.dr.radio.ui.page.ui

internal object NullItemKey : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
