/*
 * Carries the tab the my-content screen opens on, rebuilt from a navigation Bundle. A missing
 * selectTab entry falls back to MY_FOLLOWINGS.
 */
package dk.dr.radio.ui.mycontent

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable

data class MyContentFragmentArgs(
  val selectTab: TabItem = TabItem.MY_FOLLOWINGS
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): MyContentFragmentArgs {
      // Setting the class loader lets the bundle restore TabItem values from the app's own
      // classes.
      bundle.classLoader = MyContentFragmentArgs::class.java.classLoader
      val __selectTab : TabItem?
      if (bundle.containsKey("selectTab")) {
        // The check depends only on TabItem's type, so every bundle takes the same branch.
        if (Parcelable::class.java.isAssignableFrom(TabItem::class.java) || Serializable::class.java.isAssignableFrom(TabItem::class.java)) {
          // A key that is present but holds null throws instead of using the default.
          __selectTab = bundle.get("selectTab") as TabItem?
          if (__selectTab == null) {
            throw IllegalArgumentException("Argument \"selectTab\" is marked as non-null but was passed a null value.")
          }
        } else {
          throw UnsupportedOperationException(TabItem::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __selectTab = TabItem.MY_FOLLOWINGS
      }
      return MyContentFragmentArgs(__selectTab)
    }
  }
}
