/*
 * Holds the four navigation arguments of the category screen and rebuilds them from a Bundle.
 * fromBundle requires a non-null categorySlug and reads categoryName, presentationUri and deeplink
 * as optional. Each optional value becomes null when its key is absent.
 */
package dk.dr.radio.ui.category

import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable

data class CategoryFragmentArgs(
  val categorySlug: String,
  val categoryName: String?,
  val presentationUri: Uri?,
  val deeplink: Uri?,
) : NavArgs {

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): CategoryFragmentArgs {
      // Set before any read so that the Parcelable Uri values unmarshal with this class's class
      // loader.
      bundle.classLoader = CategoryFragmentArgs::class.java.classLoader
      val __categorySlug : String?
      if (bundle.containsKey("categorySlug")) {
        __categorySlug = bundle.getString("categorySlug")
        // A key that is present but holds null is rejected just like a missing key, and both cases
        // throw IllegalArgumentException.
        if (__categorySlug == null) {
          throw IllegalArgumentException("Argument \"categorySlug\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"categorySlug\" is missing and does not have an android:defaultValue")
      }
      val __categoryName : String?
      if (bundle.containsKey("categoryName")) {
        // For this optional string, a stored null and a missing key both yield null.
        __categoryName = bundle.getString("categoryName")
      } else {
        __categoryName = null
      }
      val __presentationUri : Uri?
      if (bundle.containsKey("presentationUri")) {
        // Uri implements Parcelable, so this check passes and the value is read. A value of
        // another type under the key makes the cast throw ClassCastException.
        if (Parcelable::class.java.isAssignableFrom(Uri::class.java) ||
            Serializable::class.java.isAssignableFrom(Uri::class.java)) {
          __presentationUri = bundle.get("presentationUri") as Uri?
        } else {
          throw UnsupportedOperationException(Uri::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __presentationUri = null
      }
      val __deeplink : Uri?
      if (bundle.containsKey("deeplink")) {
        if (Parcelable::class.java.isAssignableFrom(Uri::class.java) ||
            Serializable::class.java.isAssignableFrom(Uri::class.java)) {
          __deeplink = bundle.get("deeplink") as Uri?
        } else {
          throw UnsupportedOperationException(Uri::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __deeplink = null
      }
      // The arguments follow the constructor's order: slug, name, presentation URI, deeplink.
      return CategoryFragmentArgs(__categorySlug, __categoryName, __presentationUri, __deeplink)
    }
  }
}
