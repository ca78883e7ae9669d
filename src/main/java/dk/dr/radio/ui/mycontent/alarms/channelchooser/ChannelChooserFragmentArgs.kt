/*
 * Reads the chooser's single argument back out of a navigation bundle.
 */
package dk.dr.radio.ui.mycontent.alarms.channelchooser

import android.os.Bundle
import androidx.navigation.NavArgs

data class ChannelChooserFragmentArgs(
  val resultKey: String?
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ChannelChooserFragmentArgs {
      bundle.setClassLoader(ChannelChooserFragmentArgs::class.java.classLoader)
      val __resultKey : String?
      if (bundle.containsKey("result_key")) {
        __resultKey = bundle.getString("result_key")
      } else {
        throw IllegalArgumentException("Required argument \"result_key\" is missing and does not have an android:defaultValue")
      }
      return ChannelChooserFragmentArgs(__resultKey)
    }
  }
}
