/*
 * Holds the optional series id and title for the downloads screen and rebuilds them from a
 * navigation Bundle. Both default to null when their keys are absent.
 */
package dk.dr.radio.ui.download

import android.os.Bundle

import androidx.navigation.NavArgs

data class DownloadsFragmentArgs(
    val seriesId: String? = null,
    val seriesTitle: String? = null,
) : NavArgs {
    companion object {
        @JvmStatic
        @JvmName("fromBundle")
        fun fromBundle(bundle: Bundle): DownloadsFragmentArgs {
            // The class loader is set before any value is read, so the bundle unpacks with this
            // class's loader.
            bundle.classLoader = DownloadsFragmentArgs::class.java.classLoader
            // A missing key gives null, and a key stored with a null value also gives null.
            return DownloadsFragmentArgs(
                seriesId = if (bundle.containsKey("seriesId")) {
                    bundle.getString("seriesId")
                } else {
                    null
                },
                seriesTitle = if (bundle.containsKey("seriesTitle")) {
                    bundle.getString("seriesTitle")
                } else {
                    null
                },
            )
        }
    }
}
