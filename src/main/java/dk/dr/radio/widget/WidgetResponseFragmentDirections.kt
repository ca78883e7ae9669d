/*
 * Builds the navigation action from the widget response screen to the channel chooser dialog,
 * putting its four arguments into a Bundle under fixed keys. The private constructor and private
 * action class make the companion factory the only way to get this action.
 */
package dk.dr.radio.widget

import android.os.Bundle
import androidx.navigation.NavDirections
import dk.dr.radio.R

class WidgetResponseFragmentDirections private constructor() {
    private data class ActionWidgetResponseFragmentToChannelDialogFragment(
        val theme: Int,
        val parentChannel: String?,
        val showDistricts: Boolean,
        val selectedChannelId: String?
    ) : NavDirections {
        override val actionId: Int = R.id.action_widgetResponseFragment_to_channelDialogFragment

        /**
         * A new Bundle is built on every read, and a null parentChannel or selectedChannelId is
         * stored as a null entry under its key.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putInt("theme", this.theme)
                result.putString("parentChannel", this.parentChannel)
                result.putBoolean("showDistricts", this.showDistricts)
                result.putString("selectedChannelId", this.selectedChannelId)
                return result
            }

    }

    companion object {
        /**
         * The defaults are theme R.id.none, no parent channel, districts shown and no preselected
         * channel. WidgetResponseViewModel relies on exactly these defaults because it passes no
         * arguments.
         */
        fun actionWidgetResponseFragmentToChannelDialogFragment(
            theme: Int = R.id.none,
            parentChannel: String? = null,
            showDistricts: Boolean = true,
            selectedChannelId: String? = null
        ): NavDirections = ActionWidgetResponseFragmentToChannelDialogFragment(theme, parentChannel, showDistricts, selectedChannelId)
    }
}
