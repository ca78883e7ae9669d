/*
 * The navigation action from the alarm list to the edit screen. It carries the alarm, which may be
 * null, as the "alarm" argument.
 */
package dk.dr.radio.ui.mycontent.alarms

import android.os.Bundle
import androidx.navigation.NavDirections
import dk.dr.radio.R

class AlarmsFragmentDirections private constructor() {
  private data class ActionAlarmsToEdit(
    val alarm: Alarm?
  ) : NavDirections {
    override val actionId: Int = R.id.action_alarms_to_edit

    override val arguments: Bundle
      get() = Bundle().apply { putParcelable("alarm", alarm) }
  }

  companion object {
    fun actionAlarmsToEdit(alarm: Alarm?): NavDirections = ActionAlarmsToEdit(alarm)
  }
}
