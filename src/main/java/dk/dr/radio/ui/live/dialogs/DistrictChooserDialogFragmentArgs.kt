/*
 * Reads the chooser's two navigation arguments from a Bundle. Each key must be present, or an
 * IllegalArgumentException is thrown.
 */
package dk.dr.radio.ui.live.dialogs

import android.os.Bundle

import androidx.navigation.NavArgs

data class DistrictChooserDialogFragmentArgs(
    val district: String?,
    val resultKey: String?
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): DistrictChooserDialogFragmentArgs {
            bundle.classLoader = DistrictChooserDialogFragmentArgs::class.java.classLoader
            val __district : String?
            if (bundle.containsKey("district")) {
                __district = bundle.getString("district")
            } else {
              throw IllegalArgumentException("Required argument \"district\" is missing and does not have an android:defaultValue")
            }
            val __resultKey : String?
            if (bundle.containsKey("result_key")) {
                __resultKey = bundle.getString("result_key")
            } else {
              throw IllegalArgumentException("Required argument \"result_key\" is missing and does not have an android:defaultValue")
            }
            return DistrictChooserDialogFragmentArgs(__district, __resultKey)
        }
    }
}
