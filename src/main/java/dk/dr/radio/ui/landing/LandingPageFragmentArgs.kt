/*
 * Reads the landing page's navigation arguments out of a Bundle. contentList, title and spotId
 * must be present and non-null, otherwise fromBundle throws IllegalArgumentException.
 * maxItemsToShow is optional and falls back to 9999 when its key is absent.
 */
package dk.dr.radio.ui.landing

import android.os.Bundle

import androidx.navigation.NavArgs

import dk.dr.radio.repository.podcast.BrowseItem

data class LandingPageFragmentArgs(
    val contentList: Array<BrowseItem>,
    val title: String,
    val spotId: String,
    val maxItemsToShow: Int
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): LandingPageFragmentArgs {
            // Setting the class loader lets the parcelled BrowseItem entries be unmarshalled with
            // the app's classes.
            bundle.classLoader = LandingPageFragmentArgs::class.java.classLoader
            val __contentList : Array<BrowseItem>?
            if (bundle.containsKey("contentList")) {
                // Each parcelable is cast to BrowseItem, so an element of any other type throws
                // ClassCastException. A null array becomes a null list, which is rejected below.
                val __array = bundle.getParcelableArray("contentList")?.map { it as BrowseItem }?.toTypedArray()
                if (__array != null) {
                    @Suppress("UNCHECKED_CAST")
                    __contentList = __array as Array<BrowseItem>
                } else {
                    __contentList = null
                }
            } else {
                throw IllegalArgumentException("Required argument \"contentList\" is missing and does not have an android:defaultValue")
            }
            // A key that is present but holds null is reported separately from a missing key.
            if (__contentList == null) {
                throw IllegalArgumentException("Argument \"contentList\" is marked as non-null but was passed a null value.")
            }
            val __title : String?
            if (bundle.containsKey("title")) {
                __title = bundle.getString("title")
                if (__title == null) {
                    throw IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue")
            }
            val __spotId : String?
            if (bundle.containsKey("spotId")) {
                __spotId = bundle.getString("spotId")
                if (__spotId == null) {
                    throw IllegalArgumentException("Argument \"spotId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"spotId\" is missing and does not have an android:defaultValue")
            }
            val __maxItemsToShow : Int
            if (bundle.containsKey("maxItemsToShow")) {
                // getInt is reached only when the key exists, so the default applies just to an
                // absent key.
                __maxItemsToShow = bundle.getInt("maxItemsToShow")
            } else {
                __maxItemsToShow = 9999
            }
            return LandingPageFragmentArgs(__contentList, __title, __spotId, __maxItemsToShow)
        }
    }
}
