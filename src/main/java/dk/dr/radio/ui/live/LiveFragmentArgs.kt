/*
 * Holds the live screen's navigation argument, a colour resource id for the status bar.
 */
package dk.dr.radio.ui.live

import android.os.Bundle
import androidx.navigation.NavArgs
import dk.dr.radio.R

data class LiveFragmentArgs(
    val statusColorRes: Int = R.color.colorGrey70
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): LiveFragmentArgs {
            bundle.setClassLoader(LiveFragmentArgs::class.java.classLoader)
            return LiveFragmentArgs(
                if (bundle.containsKey("statusColorRes")) {
                    bundle.getInt("statusColorRes")
                } else {
                    R.color.colorGrey70
                }
            )
        }
    }
}
