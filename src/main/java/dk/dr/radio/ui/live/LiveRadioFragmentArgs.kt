/*
 * Holds the live screen's optional navigation arguments, a selected channel id and a deeplink Uri.
 * They are rebuilt from a Bundle, and any absent key becomes null.
 */
package dk.dr.radio.ui.live

import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable

data class LiveRadioFragmentArgs(
    val selectedChannelId: String? = null,
    val deeplink: Uri? = null
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): LiveRadioFragmentArgs {
            // Setting the class loader lets the Bundle unmarshal the parcelled Uri.
            bundle.classLoader = LiveRadioFragmentArgs::class.java.classLoader
            return LiveRadioFragmentArgs(
                if (bundle.containsKey("selectedChannelId")) {
                    // If the stored value is not a String, Bundle.getString returns null rather
                    // than throwing.
                    bundle.getString("selectedChannelId")
                } else null,
                if (bundle.containsKey("deeplink")) {
                    when {
                        Parcelable::class.java.isAssignableFrom(Uri::class.java) || Serializable::class.java.isAssignableFrom(
                            Uri::class.java
                        ) -> bundle.get("deeplink") as Uri?
                        else -> throw UnsupportedOperationException(Uri::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                    }
                } else null
            )
        }
    }
}
