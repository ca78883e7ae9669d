/*
 * Lets an adapter mark which view types can be swiped to delete.
 */
package dk.dr.radio.core.ui.recyclerview

interface DeleteableItemAdapter {
    fun isViewTypeDeleteable(viewType: Int): Boolean
}
