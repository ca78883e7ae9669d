/*
 * Holds the channel screen's navigation arguments and rebuilds them from a Bundle: the item is
 * optional and falls back to null, while the statusColor key must be present.
 */
package dk.dr.radio.ui.search.channel

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable

data class ChannelFragmentArgs(
    val item: dk.dr.radio.repository.channels.ChannelItem?,
    val statusColor: String?
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ChannelFragmentArgs {
            // Lets the bundle unmarshal ChannelItem with this app's class loader.
            bundle.classLoader = ChannelFragmentArgs::class.java.classLoader
            val __item : dk.dr.radio.repository.channels.ChannelItem?
            if (bundle.containsKey("item")) {
                // ChannelItem must be Parcelable or Serializable to be read from the bundle;
                // otherwise this throws.
                if (Parcelable::class.java.isAssignableFrom(dk.dr.radio.repository.channels.ChannelItem::class.java) ||
                    Serializable::class.java.isAssignableFrom(dk.dr.radio.repository.channels.ChannelItem::class.java)
                ) {
                    __item = bundle.get("item") as dk.dr.radio.repository.channels.ChannelItem?
                } else {
                    throw UnsupportedOperationException(dk.dr.radio.repository.channels.ChannelItem::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                __item = null
            }
            // Only the key is required: a bundle that maps statusColor to null passes and gives a
            // null color.
            if (!bundle.containsKey("statusColor")) {
                throw IllegalArgumentException("Required argument \"statusColor\" is missing and does not have an android:defaultValue")
            }
            val __statusColor : String?
            __statusColor = bundle.getString("statusColor")
            return ChannelFragmentArgs(__item, __statusColor)
        }
    }
}
