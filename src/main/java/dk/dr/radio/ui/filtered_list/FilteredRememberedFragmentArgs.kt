/*
 * Holds the filtered remembered screen's arguments and rebuilds them from a Bundle, enforcing
 * which keys must be present. tab, title, splitTestId and index are required. tab and title must
 * also be non-null, while splitTestId may be null when present. filteredIds may be missing and
 * then becomes null. Any failure throws before an instance is built.
 */
package dk.dr.radio.ui.filtered_list

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import dk.dr.radio.resource.TextResource
import java.io.Serializable

data class FilteredRememberedFragmentArgs(
  val tab: String,
  val title: TextResource,
  val splitTestId: String?,
  val index: Int,
  val filteredIds: Array<String>?,
) : NavArgs {

  @Suppress("UNCHECKED_CAST")
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): FilteredRememberedFragmentArgs {
      // The bundle needs this class loader to unmarshal app-defined Parcelable or Serializable
      // values such as title.
      bundle.classLoader = FilteredRememberedFragmentArgs::class.java.classLoader
      val _tab : String?
      if (bundle.containsKey("tab")) {
        _tab = bundle.getString("tab")
        if (_tab == null) {
          throw IllegalArgumentException("Argument \"tab\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"tab\" is missing and does not have an android:defaultValue")
      }
      val _title : TextResource?
      if (bundle.containsKey("title")) {
        // Fails with UnsupportedOperationException if TextResource could not have been stored in a
        // Bundle at all. The stored value is not read in that case.
        if (!(Parcelable::class.java.isAssignableFrom(TextResource::class.java) ||
            Serializable::class.java.isAssignableFrom(TextResource::class.java))) {
          throw UnsupportedOperationException(TextResource::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // The cast accepts null, which the next check then rejects. A stored value of another type
        // throws ClassCastException here.
        _title = bundle.get("title") as TextResource?
        if (_title == null) {
          throw IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue")
      }
      val _filteredIds : Array<String>?
      if (bundle.containsKey("filteredIds")) {
        // A present key that holds null also yields null, the same as an absent key.
        _filteredIds = bundle.getStringArray("filteredIds")
      } else {
        _filteredIds = null
      }
      val _splitTestId : String?
      if (bundle.containsKey("splitTestId")) {
        _splitTestId = bundle.getString("splitTestId")
      } else {
        throw IllegalArgumentException("Required argument \"splitTestId\" is missing and does not have an android:defaultValue")
      }
      val _index: Int
      if (bundle.containsKey("index")) {
        // getInt returns 0 when the stored value is not an Int, so only a missing key is rejected.
        _index = bundle.getInt("index")
      } else {
        throw IllegalArgumentException("Required argument \"index\" is missing and does not have an android:defaultValue")
      }
      // Arguments are passed in constructor order, which differs from the order they were read in
      // above.
      return FilteredRememberedFragmentArgs(_tab, _title, _splitTestId, _index, _filteredIds)
    }
  }
}
