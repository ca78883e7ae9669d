/*
 * Carries the two nullable series values for the downloads screen and rebuilds them from an
 * arguments Bundle, which is read key by key.
 */
package dk.dr.radio.ui.mycontent.mydownloads

import android.os.Bundle

import androidx.navigation.NavArgs

data class MyDownloadFragmentArgs(
    val seriesId: String?,
    val seriesTitle: String?
) : NavArgs {
    @Suppress("CanBeVal", "LocalVariableName")
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MyDownloadFragmentArgs {
            // Set before any read so that unparcelling uses this app's class loader.
            bundle.classLoader = MyDownloadFragmentArgs::class.java.classLoader
            val __seriesId : String?
            if (bundle.containsKey("seriesId")) {
                __seriesId = bundle.getString("seriesId")
            } else  {
                throw IllegalArgumentException("Required argument \"seriesId\" is missing and does not have an android:defaultValue")
            }
            val __seriesTitle : String?
            if (bundle.containsKey("seriesTitle")) {
                __seriesTitle = bundle.getString("seriesTitle")
            } else  {
                throw IllegalArgumentException("Required argument \"seriesTitle\" is missing and does not have an android:defaultValue")
            }
            return MyDownloadFragmentArgs(__seriesId, __seriesTitle)
        }
    }
}
