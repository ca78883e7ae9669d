/*
 * Holds the channel chooser's navigation arguments and rebuilds them from a Bundle, using the
 * constructor defaults for any missing key.
 */
package dk.dr.radio.ui.live.dialogs

import android.os.Bundle
import androidx.navigation.NavArgs
import dk.dr.radio.R

data class ChannelChooserDialogFragmentArgs(
    val theme: Int = R.id.none,
    val parentChannel: String? = null,
    val showDistricts: Boolean = true,
    val selectedChannelId: String? = null,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ChannelChooserDialogFragmentArgs {

            // Sets the class loader on the bundle before any value is read.
            bundle.classLoader = ChannelChooserDialogFragmentArgs::class.java.classLoader
            // Each key is read only when it is present. For example, a bundle holding only theme
            // yields parentChannel null, showDistricts true and selectedChannelId null.
            return ChannelChooserDialogFragmentArgs(
                theme = if (bundle.containsKey("theme")) bundle.getInt("theme") else R.id.none,
                parentChannel = if (bundle.containsKey("parentChannel")) bundle.getString("parentChannel") else null,
                showDistricts = if (bundle.containsKey("showDistricts")) bundle.getBoolean("showDistricts") else true,
                selectedChannelId = if (bundle.containsKey("selectedChannelId")) bundle.getString("selectedChannelId") else null,
            )
        }
    }
}
