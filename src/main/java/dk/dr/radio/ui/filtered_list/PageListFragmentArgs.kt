/*
 * Holds the navigation arguments for the page list screen and rebuilds them from a Bundle.
 * fromBundle requires title and pageTrackingData. It throws IllegalArgumentException when either
 * key is absent or holds null. pageId, deeplink, listId and mediaItemIds become null when their
 * key is absent. The Parcelable and Serializable checks test only class types, so their outcome is
 * the same for every bundle.
 */
package dk.dr.radio.ui.filtered_list

import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import dk.dr.radio.core.tracking.PageTrackingData
import dk.dr.radio.resource.TextResource
import java.io.Serializable

data class PageListFragmentArgs(
    val title: TextResource,
    val pageTrackingData: PageTrackingData,
    val pageId: String? = null,
    val deeplink: Uri? = null,
    val listId: String? = null,
    val mediaItemIds: Array<String>? = null
) : NavArgs {

    @Suppress("UNCHECKED_CAST")
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PageListFragmentArgs {
            // Setting the class loader before any get lets the bundle unparcel app classes such as
            // TextResource and PageTrackingData.
            bundle.classLoader = PageListFragmentArgs::class.java.classLoader
            if (!bundle.containsKey("title")) {
                throw IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue")
            }
            if (!Parcelable::class.java.isAssignableFrom(TextResource::class.java) &&
                !Serializable::class.java.isAssignableFrom(TextResource::class.java)
            ) {
                throw UnsupportedOperationException(
                    TextResource::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            // containsKey has already passed, so a null here means the key was stored with a null
            // value, which is rejected.
            val title = bundle.get("title") as TextResource?
                ?: throw IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.")
            // An absent key and a key stored as null both give null here. For example, a bundle
            // with only title and pageTrackingData yields null pageId, deeplink, listId and
            // mediaItemIds.
            val pageId: String? = if (bundle.containsKey("pageId")) {
                bundle.getString("pageId")
            } else {
                null
            }
            if (!bundle.containsKey("pageTrackingData")) {
                throw IllegalArgumentException("Required argument \"pageTrackingData\" is missing and does not have an android:defaultValue")
            }
            if (!Parcelable::class.java.isAssignableFrom(PageTrackingData::class.java) &&
                !Serializable::class.java.isAssignableFrom(PageTrackingData::class.java)
            ) {
                throw UnsupportedOperationException(
                    PageTrackingData::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            val pageTrackingData = bundle.get("pageTrackingData") as PageTrackingData?
                ?: throw IllegalArgumentException("Argument \"pageTrackingData\" is marked as non-null but was passed a null value.")
            val deeplink: Uri? = if (!bundle.containsKey("deeplink")) {
                null
            } else {
                // Uri implements Parcelable, so this branch reads the value, and a key holding
                // null gives a null deeplink.
                val parcelableArgs = Uri::class.java
                if (Parcelable::class.java.isAssignableFrom(parcelableArgs) ||
                    Serializable::class.java.isAssignableFrom(parcelableArgs)
                ) {
                    bundle.get("deeplink") as Uri?
                } else {
                    throw UnsupportedOperationException(
                        Uri::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
            }
            val listId: String? = if (bundle.containsKey("listId")) {
                bundle.getString("listId")
            } else {
                null
            }
            val mediaItemIds: Array<String>? = if (bundle.containsKey("mediaItemIds")) {
                // If the key holds a value that is not a String array, Bundle's typed getter
                // returns null instead of throwing.
                bundle.getStringArray("mediaItemIds")
            } else {
                null
            }
            // The values are passed by position in constructor order, so any reordering of the
            // constructor parameters must be mirrored here.
            return PageListFragmentArgs(
                title,
                pageTrackingData,
                pageId,
                deeplink,
                listId,
                mediaItemIds
            )
        }
    }
}
