/*
 * Builds navigation directions from the your-sound screen to settings or alarms, each an
 * action-only direction carrying no arguments.
 */
package dk.dr.radio.ui.your_sound

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import dk.dr.radio.R

class YourSoundFragmentDirections private constructor() {
    companion object {
        fun actionYourSoundToSettings(): NavDirections =
            ActionOnlyNavDirections(R.id.action_your_sound_to_settings)

        fun actionYourSoundToAlarms(): NavDirections =
            ActionOnlyNavDirections(R.id.action_your_sound_to_alarms)
    }
}
