/*
 * Holds the search screen's navigation arguments. fromBundle reads the optional "search_term"
 * string and leaves searchTerm null when the key is absent.
 */
package dk.dr.radio.ui.search2

import android.os.Bundle
import androidx.navigation.NavArgs

data class Search2FragmentArgs(
    val searchTerm: String? = null,
): NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): Search2FragmentArgs {
            bundle.setClassLoader(Search2FragmentArgs::class.java.classLoader)
            val searchTerm = if (bundle.containsKey("search_term")) bundle.getString("search_term") else null
            return Search2FragmentArgs(searchTerm)
        }
    }
}
