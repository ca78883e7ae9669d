/*
 * Lets an adapter choose, by view type, which items get a divider.
 */
package dk.dr.radio.core.ui.recyclerview

interface DontDrawDividerItemAdapter {
    fun shouldDrawDividerForPosition(viewType: Int): Boolean
}
