/*
 * Reads the required episode id from a navigation Bundle. It throws IllegalArgumentException when
 * the key is absent or holds null.
 */
package dk.dr.radio.ui.episode.tracks

import android.os.Bundle

import androidx.navigation.NavArgs

data class TracksOverviewFragmentArgs(val episodeId: String) : NavArgs {

    @Suppress("unchecked_cast", "DEPRECATION")
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): TracksOverviewFragmentArgs {
            // The class loader is set before reading so the bundle can unparcel its contents.
            bundle.setClassLoader(TracksOverviewFragmentArgs::class.java.classLoader)
            val __episodeId : String?
            if (bundle.containsKey("episodeId")) {
                __episodeId = bundle.getString("episodeId")
                if (__episodeId == null) {
                    throw IllegalArgumentException("Argument \"episodeId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"episodeId\" is missing and does not have an android:defaultValue")
            }
            return TracksOverviewFragmentArgs(__episodeId)
        }
    }
}
