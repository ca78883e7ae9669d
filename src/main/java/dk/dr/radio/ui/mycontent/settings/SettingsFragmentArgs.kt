/*
 * Carries the settings screen's one navigation argument, an optional child destination id, and
 * rebuilds it from a Bundle.
 */
package dk.dr.radio.ui.mycontent.settings

import android.os.Bundle
import androidx.navigation.NavArgs
import dk.dr.radio.R

data class SettingsFragmentArgs(
    val childDestinationId: Int = R.id.none,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SettingsFragmentArgs {
            bundle.classLoader = SettingsFragmentArgs::class.java.classLoader
            return SettingsFragmentArgs(
                if (bundle.containsKey("childDestinationId")) bundle.getInt("childDestinationId") else R.id.none,
            )
        }
    }
}
