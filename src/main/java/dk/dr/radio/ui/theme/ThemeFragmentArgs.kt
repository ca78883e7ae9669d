/*
 * Rebuilds the theme screen's four required arguments from a Bundle. The content items and header
 * images are unpacked from parcelable arrays, and the title and description from strings. Each key
 * must be present and non-null, or fromBundle throws IllegalArgumentException naming the argument.
 * As in any data class, the generated equals and hashCode compare the two array fields by
 * reference, not by content.
 */
package dk.dr.radio.ui.theme

import android.os.Bundle
import androidx.navigation.NavArgs
import dk.dr.radio.api.model.ImageAsset
import dk.dr.radio.repository.podcast.BrowseItem

data class ThemeFragmentArgs(
    val contentList: Array<BrowseItem>,
    val title: String,
    val description: String,
    val infoImageList: Array<ImageAsset>
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ThemeFragmentArgs {
            // The class loader is set before reading so that parcelable elements can be rebuilt as
            // this app's own classes.
            bundle.classLoader = ThemeFragmentArgs::class.java.classLoader
            val __contentList: Array<BrowseItem>
            if (bundle.containsKey("contentList")) {
                // Each element is cast to BrowseItem one by one, so an element of another type
                // fails with ClassCastException instead of IllegalArgumentException.
                __contentList = bundle.getParcelableArray("contentList")?.map { it as BrowseItem }?.toTypedArray() ?: throw IllegalArgumentException("Argument \"contentList\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"contentList\" is missing and does not have an android:defaultValue")
            }
            val __title : String
            if (bundle.containsKey("title")) {
                __title = bundle.getString("title") ?: throw IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue")
            }
            val __description : String
            if (bundle.containsKey("description")) {
                __description = bundle.getString("description") ?: throw IllegalArgumentException("Argument \"description\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"description\" is missing and does not have an android:defaultValue")
            }
            val __infoImageList : Array<ImageAsset>
            if (bundle.containsKey("infoImageList")) {
                __infoImageList = bundle.getParcelableArray("infoImageList")?.map { it as ImageAsset }?.toTypedArray() ?: throw IllegalArgumentException("Argument \"infoImageList\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"infoImageList\" is missing and does not have an android:defaultValue")
            }
            // This is reached only after all four values have passed their presence and null
            // checks.
            return ThemeFragmentArgs(__contentList, __title, __description, __infoImageList)
        }
    }
}
