/*
 * Holds the optional alarm given to the alarm edit screen and rebuilds it from a navigation
 * Bundle, leaving it null when the bundle has no "alarm" key.
 */
package dk.dr.radio.ui.mycontent.alarms

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavArgs

import java.io.Serializable

data class AlarmEditFragmentArgs(
  val alarm: Alarm? = null
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): AlarmEditFragmentArgs {
      // Setting the class loader lets the bundle unparcel the app's own Alarm class.
      bundle.classLoader = AlarmEditFragmentArgs::class.java.classLoader
      val __alarm : Alarm?
      if (bundle.containsKey("alarm")) {
        if (Parcelable::class.java.isAssignableFrom(Alarm::class.java) ||
            Serializable::class.java.isAssignableFrom(Alarm::class.java)) {
          __alarm = bundle.get("alarm") as Alarm?
        } else {
          throw UnsupportedOperationException(Alarm::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __alarm = null
      }
      return AlarmEditFragmentArgs(__alarm)
    }
  }
}
