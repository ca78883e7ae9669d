/*
 * Builds the navigation action that opens the channel chooser from the alarm editor, carrying an
 * optional result key.
 */
package dk.dr.radio.ui.mycontent.alarms

import android.os.Bundle
import androidx.navigation.NavDirections
import dk.dr.radio.R

class AlarmEditFragmentDirections {
  private data class ActionAlarmEditToChannelChooserFragment(
    val resultKey: String?
  ) : NavDirections {
    override val actionId: Int = R.id.action_alarm_edit_to_channel_chooser_fragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // A null resultKey is still stored, so the key exists and
        // ChannelChooserFragmentArgs.fromBundle does not throw.
        result.putString("result_key", this.resultKey)
        return result
      }
  }

  companion object {
    fun actionAlarmEditToChannelChooserFragment(resultKey: String?): NavDirections =
        ActionAlarmEditToChannelChooserFragment(resultKey)
  }
}
