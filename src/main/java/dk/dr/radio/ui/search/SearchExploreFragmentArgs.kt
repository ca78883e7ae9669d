/*
 * Navigation arguments for the search and explore screen: an optional search term and an optional
 * deep link URI. fromBundle rebuilds them from a Bundle, and each missing key becomes null.
 */
package dk.dr.radio.ui.search

import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable

data class SearchExploreFragmentArgs(
    val searchTerm: String? = null,
    val deeplink: Uri? = null,
) : NavArgs {


    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SearchExploreFragmentArgs {
            // The class loader is set before reading so that a parcelled Uri can be unmarshalled.
            bundle.classLoader = SearchExploreFragmentArgs::class.java.classLoader

            return SearchExploreFragmentArgs(
                searchTerm = if (bundle.containsKey("search_term"))
                    bundle.getString("search_term") else null,
                deeplink = if (bundle.containsKey("deeplink"))
                    if (Parcelable::class.java.isAssignableFrom(Uri::class.java) || Serializable::class.java.isAssignableFrom(
                            Uri::class.java
                        )
                    ) {
                        // Uri implements Parcelable, so this branch is taken and the exception
                        // below is not reached. A key that is present but holds null also yields
                        // null.
                        bundle["deeplink"] as Uri?
                    } else {
                        throw UnsupportedOperationException(
                            Uri::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                        )
                    }
                else null,
            )
        }
    }
}
