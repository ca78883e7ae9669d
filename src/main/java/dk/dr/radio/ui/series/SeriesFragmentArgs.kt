/*
 * Rebuilds the series screen's navigation arguments from a Bundle: the series id or slug must be
 * present and non-null, while the tracking extra is optional.
 */
package dk.dr.radio.ui.series

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import dk.dr.radio.core.tracking.TrackingExtra
import java.io.Serializable

data class SeriesFragmentArgs(
  val seriesIdOrSlug: String,
  val trackingExtra: TrackingExtra?
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): SeriesFragmentArgs {
      // Set before reading so Parcelable or Serializable values are unmarshalled with this app's
      // class loader.
      bundle.classLoader = SeriesFragmentArgs::class.java.classLoader
      val __seriesIdOrSlug : String?
      if (bundle.containsKey("seriesIdOrSlug")) {
        __seriesIdOrSlug = bundle.getString("seriesIdOrSlug")
        if (__seriesIdOrSlug == null) {
          throw IllegalArgumentException("Argument \"seriesIdOrSlug\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"seriesIdOrSlug\" is missing and does not have an android:defaultValue")
      }
      val __trackingExtra : TrackingExtra?
      if (bundle.containsKey("trackingExtra")) {
        // Checks TrackingExtra's class itself, so when it is neither Parcelable nor Serializable,
        // reading fails even if the stored value is null.
        if (Parcelable::class.java.isAssignableFrom(TrackingExtra::class.java) ||
            Serializable::class.java.isAssignableFrom(TrackingExtra::class.java)) {
          __trackingExtra = bundle.get("trackingExtra") as TrackingExtra?
        } else {
          throw UnsupportedOperationException(TrackingExtra::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        // A missing key gives null, not an error.
        __trackingExtra = null
      }
      return SeriesFragmentArgs(__seriesIdOrSlug, __trackingExtra)
    }
  }
}
