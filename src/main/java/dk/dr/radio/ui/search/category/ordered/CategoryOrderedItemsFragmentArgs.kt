/*
 * Holds the two required string arguments of the category list screen and rebuilds them from a
 * navigation bundle, throwing IllegalArgumentException as soon as either one is absent or null.
 */
package dk.dr.radio.ui.search.category.ordered

import android.os.Bundle
import androidx.navigation.NavArgs

data class CategoryOrderedItemsFragmentArgs(
    val itemId: String,
    val title: String
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CategoryOrderedItemsFragmentArgs {
            // Points the bundle at this class's loader before any value is read, so unparcelling
            // uses the app's classes.
            bundle.classLoader = CategoryOrderedItemsFragmentArgs::class.java.classLoader
            val __itemId : String
            // A missing key and a key mapped to null fail with different messages. For example, a
            // bundle holding only title throws the missing-argument error for itemId, and title is
            // never read.
            if (bundle.containsKey("itemId")) {
                __itemId = bundle.getString("itemId")  ?:
                        throw IllegalArgumentException("Argument \"itemId\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"itemId\" is missing and does not have an android:defaultValue")
            }
            val __title : String
            if (bundle.containsKey("title")) {
                __title = bundle.getString("title")  ?:
                        throw IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue")
            }
            return CategoryOrderedItemsFragmentArgs(itemId = __itemId, title = __title)
        }
    }
}
