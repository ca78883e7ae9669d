/*
 * Holds the actions dialog's navigation arguments: whether it can be cancelled, and up to five
 * optional text resources. fromBundle rebuilds an instance from a Bundle key by key, using the
 * same defaults as the constructor. An absent key gives true for cancelable and null for any text.
 * Each text key that is present is cast to TextResource after a runtime check that the type is
 * Parcelable or Serializable.
 */
package dk.dr.radio.core.ui.dialog2

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import dk.dr.radio.resource.TextResource
import java.io.Serializable

data class ActionsDialogFragmentArgs(
    val cancelable: Boolean = true,
    val titleText: TextResource? = null,
    val messageText: TextResource? = null,
    val primaryActionText: TextResource? = null,
    val secondaryActionText: TextResource? = null,
    val tertiaryActionText: TextResource? = null
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ActionsDialogFragmentArgs {
            // Parcelable values in the bundle are rebuilt with this class's loader, so app classes
            // such as TextResource can be resolved.
            bundle.classLoader = ActionsDialogFragmentArgs::class.java.classLoader
            return ActionsDialogFragmentArgs(
                if (bundle.containsKey("cancelable")) {
                    bundle.getBoolean("cancelable")
                } else {
                    true
                }, if (!bundle.containsKey("titleText")) {
                    null
                } else {
                    // Both branches perform the same nullable cast: a stored null gives null,
                    // while a value of another type fails the cast with ClassCastException.
                    if (Parcelable::class.java.isAssignableFrom(TextResource::class.java))
                        bundle.get("titleText") as TextResource?
                    else if (Serializable::class.java.isAssignableFrom(TextResource::class.java))
                        bundle.get("titleText") as TextResource?
                    else
                        throw UnsupportedOperationException(
                            TextResource::class.java.name
                                    + " must implement Parcelable or Serializable or must be an Enum."
                        )
                },
                if (!bundle.containsKey("messageText")) {
                    null
                } else {
                    if (Parcelable::class.java.isAssignableFrom(TextResource::class.java))
                        bundle.get("messageText") as TextResource?
                    else if (Serializable::class.java.isAssignableFrom(TextResource::class.java))
                        bundle.get("messageText") as TextResource?
                    else
                        throw UnsupportedOperationException(
                            TextResource::class.java.name
                                    + " must implement Parcelable or Serializable or must be an Enum."
                        )
                },
                if (!bundle.containsKey("primaryActionText")) {
                    null
                } else {
                    if (Parcelable::class.java.isAssignableFrom(TextResource::class.java))
                        bundle.get("primaryActionText") as TextResource?
                    else if (Serializable::class.java.isAssignableFrom(TextResource::class.java))
                        bundle.get("primaryActionText") as TextResource?
                    else
                        throw UnsupportedOperationException(
                            TextResource::class.java.name
                                    + " must implement Parcelable or Serializable or must be an Enum."
                        )
                },
                if (!bundle.containsKey("secondaryActionText")) {
                    null
                } else {
                    if (Parcelable::class.java.isAssignableFrom(TextResource::class.java))
                        bundle.get("secondaryActionText") as TextResource?
                    else if (Serializable::class.java.isAssignableFrom(TextResource::class.java))
                        bundle.get("secondaryActionText") as TextResource?
                    else
                        throw UnsupportedOperationException(
                            TextResource::class.java.name
                                    + " must implement Parcelable or Serializable or must be an Enum."
                        )
                },
                if (!bundle.containsKey("tertiaryActionText")) {
                    null
                } else {
                    if (Parcelable::class.java.isAssignableFrom(TextResource::class.java))
                        bundle.get("tertiaryActionText") as TextResource?
                    else if (Serializable::class.java.isAssignableFrom(TextResource::class.java))
                        bundle.get("tertiaryActionText") as TextResource?
                    else
                        throw UnsupportedOperationException(
                            TextResource::class.java.name
                                    + " must implement Parcelable or Serializable or must be an Enum."
                        )
                })
        }
    }
}
