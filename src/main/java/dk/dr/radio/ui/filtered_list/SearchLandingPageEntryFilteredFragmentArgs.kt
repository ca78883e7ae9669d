/*
 * Holds the two required navigation arguments for the landing-page entry list and rebuilds them
 * from a Bundle. fromBundle checks each key in turn and returns only when both are present and
 * non-null. Otherwise it throws IllegalArgumentException, or UnsupportedOperationException if an
 * argument type is neither Parcelable nor Serializable.
 */
package dk.dr.radio.ui.filtered_list

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import dk.dr.radio.resource.TextResource
import java.io.Serializable

data class SearchLandingPageEntryFilteredFragmentArgs(
    val trackingInfo: TrackingInfo,
    val title: TextResource
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SearchLandingPageEntryFilteredFragmentArgs {
            // Setting the bundle's class loader lets stored Parcelable values of app classes be
            // unmarshalled when they are read.
            bundle.classLoader = SearchLandingPageEntryFilteredFragmentArgs::class.java.classLoader
            val __trackingInfo : TrackingInfo?
            if (bundle.containsKey("trackingInfo")) {
                // The check is on the declared class, so it gives the same answer on every call.
                // The cast then fails with ClassCastException if another type was stored under
                // this key.
                if (Parcelable::class.java.isAssignableFrom(TrackingInfo::class.java) ||
                    Serializable::class.java.isAssignableFrom(TrackingInfo::class.java)) {
                    __trackingInfo = bundle.get("trackingInfo") as TrackingInfo?
                } else {
                    throw UnsupportedOperationException(TrackingInfo::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present but mapped to null is rejected, because the property is
                // non-null.
                if (__trackingInfo == null) {
                    throw IllegalArgumentException("Argument \"trackingInfo\" is marked as non-null but was passed a null value.")
                }
            } else {
                // The trackingInfo check runs first, so a bundle missing both keys reports
                // trackingInfo.
                throw IllegalArgumentException("Required argument \"trackingInfo\" is missing and does not have an android:defaultValue")
            }
            val __title : TextResource?
            if (bundle.containsKey("title")) {
                if (Parcelable::class.java.isAssignableFrom(TextResource::class.java) ||
                    Serializable::class.java.isAssignableFrom(TextResource::class.java)) {
                    __title = bundle.get("title") as TextResource?
                } else {
                    throw UnsupportedOperationException(TextResource::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__title == null) {
                    throw IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue")
            }
            // For example, a bundle holding only "trackingInfo" passes the first check and then
            // throws for the missing "title"; with both keys set, this line is reached.
            return SearchLandingPageEntryFilteredFragmentArgs(__trackingInfo, __title)
        }
    }
}
