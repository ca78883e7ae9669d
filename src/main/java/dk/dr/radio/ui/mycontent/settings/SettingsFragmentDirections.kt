/*
 * Builds navigation actions from the settings screen to the themes, about and accessibility-guide
 * destinations, each wrapping one action id.
 */
package dk.dr.radio.ui.mycontent.settings

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import dk.dr.radio.R

class SettingsFragmentDirections {
    companion object {
        /**
         * ActionOnlyNavDirections carries no arguments, so each target screen gets its default
         * arguments.
         */
        fun actionThemes(): NavDirections = ActionOnlyNavDirections(R.id.action_themes)
        fun actionSettingsToAbout(): NavDirections = ActionOnlyNavDirections(R.id.action_settings_to_about)
        fun actionSettingsToAccessibilityGuide(): NavDirections =
            ActionOnlyNavDirections(R.id.action_settings_to_accessibility_guide)
    }
}
