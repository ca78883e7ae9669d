/*
 * Carries the queue screen's showToolbar flag from a navigation Bundle. An absent key reads as
 * false, and equality, hashing and text follow the flag alone.
 */
package dk.dr.radio.ui.player

import android.os.Bundle
import androidx.navigation.NavArgs

class QueueFragmentArgs(
    val showToolbar: Boolean = false,
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): QueueFragmentArgs {
      bundle.classLoader = QueueFragmentArgs::class.java.classLoader
      // An empty Bundle, as PlayerViewModel passes, yields showToolbar false.
      return QueueFragmentArgs(
        showToolbar = if (bundle.containsKey("showToolbar")) bundle.getBoolean("showToolbar") else false,
      )
    }
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is QueueFragmentArgs) return false
    return showToolbar == other.showToolbar
  }

  override fun hashCode(): Int {
    return showToolbar.hashCode()
  }

  override fun toString(): String {
    return "QueueFragmentArgs(showToolbar=$showToolbar)"
  }
}
