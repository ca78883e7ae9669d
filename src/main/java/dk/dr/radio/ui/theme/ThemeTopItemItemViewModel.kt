/*
 * Holds the theme header's text, images and long-press listener for binding, and tells the list
 * diff whether two headers are the same item.
 */
package dk.dr.radio.ui.theme

import android.view.GestureDetector
import dk.dr.radio.api.model.ImageAsset
import io.brivafen.mvvm.list.ItemViewModel

class ThemeTopItemItemViewModel(
    val title: String,
    val description: String,
    val imageAssets: List<ImageAsset?>,
    val longPressGestureListener: GestureDetector.SimpleOnGestureListener
) : ItemViewModel {

    override fun isSameContentAs(other: ItemViewModel): Boolean {
        // Only the title counts as content, so a change to the description or images alone does
        // not rebind the row.
        return if (other is ThemeTopItemItemViewModel) other.title == title
        else false
    }

    /**
     * The class defines no hashCode of its own, so a rebuilt header normally counts as a different
     * item even with the same title.
     */
    override fun isSameItemAs(other: ItemViewModel): Boolean =
        (other is ThemeTopItemItemViewModel && other.hashCode() == hashCode())
}
