/*
 * Rebuilds the dialog's navigation arguments from a Bundle, producing the object DRDialogFragment2
 * reads through navArgs. Each field is read under its own key. If the key is present its value is
 * taken; otherwise the constructor's default is used, so an empty Bundle yields an instance equal
 * to DRDialogFragment2Args(). Int fields hold resource ids, TextResource fields are nullable
 * alternatives, and the two booleans fall back to true for cancelable and false for supportsInput.
 */
package dk.dr.radio.core.ui.dialog2

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavArgs

import dk.dr.radio.resource.TextResource

import java.io.Serializable

/**
 * Every parameter has a default, so callers set only what the dialog needs. The Int fields default
 * to 0 and their TextResource counterparts to null. messageCharLimit alone defaults to -1.
 */
data class DRDialogFragment2Args(
    val header: Int = 0,
    val headerResource: TextResource? = null,
    val body: Int = 0,
    val bodyResource: TextResource? = null,
    val bodyArgs: Array<String>? = null,
    val hint: Int = 0,
    val prefilledMessageResource: TextResource? = null,
    val hintResource: TextResource? = null,
    val messageCharLimit: Int = -1,
    val positive: Int = 0,
    val positiveResource: TextResource? = null,
    val positiveContentDesc: Int = 0,
    val positiveContentDescriptionResource: TextResource? = null,
    val negative: Int = 0,
    val negativeResource: TextResource? = null,
    val cancelable: Boolean = true,
    val supportsInput: Boolean = false
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): DRDialogFragment2Args {
            // Set before any read so that Parcelable or Serializable TextResource values are
            // loaded with this class's loader; without it, unparcelling a custom class can fail
            // with ClassNotFoundException.
            bundle.classLoader = DRDialogFragment2Args::class.java.classLoader

            // A missing key gives 0, the same as the constructor default; getInt also returns 0
            // when the key holds a value that is not an Int.
            val header = if (bundle.containsKey("header")) {
                bundle.getInt("header")
            } else {
                0
            }

            val headerResource: TextResource? = if (bundle.containsKey("headerResource")) {
                when {
                    // Both checks test the TextResource class itself, not the stored value, so
                    // every call takes the same branch. The two branches perform the same cast,
                    // and the exception is thrown only if TextResource implements neither
                    // interface.
                    Parcelable::class.java.isAssignableFrom(TextResource::class.java) -> {
                        // A key stored with a null value gives null here; a stored value of
                        // another type fails the cast with ClassCastException.
                        bundle.get("headerResource") as TextResource?
                    }

                    Serializable::class.java.isAssignableFrom(TextResource::class.java) -> {
                        bundle.get("headerResource") as TextResource?
                    }

                    else -> {
                        throw UnsupportedOperationException(TextResource::class.java.name + " must implement Parcelable or Serializable or must be an" +
                                " Enum.")
                    }
                }
            } else {
                null
            }

            val body = if (bundle.containsKey("body")) {
                bundle.getInt("body")
            } else {
                0
            }

            val bodyResource: TextResource? = if (bundle.containsKey("bodyResource")) {
                when {
                    Parcelable::class.java.isAssignableFrom(TextResource::class.java) -> {
                        bundle.get("bodyResource") as TextResource?
                    }

                    Serializable::class.java.isAssignableFrom(TextResource::class.java) -> {
                        bundle.get("bodyResource") as TextResource?
                    }

                    else -> {
                        throw UnsupportedOperationException(TextResource::class.java.name + " must implement Parcelable or Serializable or must be an" +
                                " Enum.")
                    }
                }
            } else {
                null
            }

            // Read from the key "body_args", not from the property name, so a Bundle written under
            // "bodyArgs" leaves this field null.
            val bodyArgs: Array<String>? = if (bundle.containsKey("body_args")) {
                bundle.getStringArray("body_args")
            } else {
                null
            }

            val hint = if (bundle.containsKey("hint")) {
                bundle.getInt("hint")
            } else {
                0
            }

            val prefilledMessageResource: TextResource? = if (bundle.containsKey("prefilledMessageResource")) {
                when {
                    Parcelable::class.java.isAssignableFrom(TextResource::class.java) -> {
                        bundle.get("prefilledMessageResource") as TextResource?
                    }

                    Serializable::class.java.isAssignableFrom(TextResource::class.java) -> {
                        bundle.get("prefilledMessageResource") as TextResource?
                    }

                    else -> {
                        throw UnsupportedOperationException(TextResource::class.java.name + " must implement Parcelable or Serializable or must be an" +
                                " Enum.")
                    }
                }
            } else {
                null
            }

            val hintResource: TextResource? = if (bundle.containsKey("hintResource")) {
                when {
                    Parcelable::class.java.isAssignableFrom(TextResource::class.java) -> {
                        bundle.get("hintResource") as TextResource?
                    }

                    Serializable::class.java.isAssignableFrom(TextResource::class.java) -> {
                        bundle.get("hintResource") as TextResource?
                    }

                    else -> {
                        throw UnsupportedOperationException(TextResource::class.java.name + " must implement Parcelable or Serializable or must be an" +
                                " Enum.")
                    }
                }
            } else {
                null
            }

            // Falls back to -1 to match the constructor default, unlike the other Int fields,
            // which fall back to 0.
            val messageCharLimit = if (bundle.containsKey("messageCharLimit")) {
                bundle.getInt("messageCharLimit")
            } else {
                -1
            }

            val positive = if (bundle.containsKey("positive")) {
                bundle.getInt("positive")
            } else {
                0
            }

            val positiveResource: TextResource? = if (bundle.containsKey("positiveResource")) {
                when {
                    Parcelable::class.java.isAssignableFrom(TextResource::class.java) -> {
                        bundle.get("positiveResource") as TextResource?
                    }

                    Serializable::class.java.isAssignableFrom(TextResource::class.java) -> {
                        bundle.get("positiveResource") as TextResource?
                    }

                    else -> {
                        throw UnsupportedOperationException(TextResource::class.java.name + " must implement Parcelable or Serializable or must be an" +
                                " Enum.")
                    }
                }
            } else {
                null
            }

            // The key is "positive_content_desc", which also differs from the property name
            // positiveContentDesc.
            val positiveContentDesc = if (bundle.containsKey("positive_content_desc")) {
                bundle.getInt("positive_content_desc")
            } else {
                0
            }

            val positiveContentDescriptionResource: TextResource? = if (bundle.containsKey("positiveContentDescriptionResource")) {
                when {
                    Parcelable::class.java.isAssignableFrom(TextResource::class.java) -> {
                        bundle.get("positiveContentDescriptionResource") as TextResource?
                    }

                    Serializable::class.java.isAssignableFrom(TextResource::class.java) -> {
                        bundle.get("positiveContentDescriptionResource") as TextResource?
                    }

                    else -> {
                        throw UnsupportedOperationException(TextResource::class.java.name + " must implement Parcelable or Serializable or must be an" +
                                " Enum.")
                    }
                }
            } else {
                null
            }

            val negative = if (bundle.containsKey("negative")) {
                bundle.getInt("negative")
            } else {
                0
            }

            val negativeResource: TextResource? = if (bundle.containsKey("negativeResource")) {
                when {
                    Parcelable::class.java.isAssignableFrom(TextResource::class.java) -> {
                        bundle.get("negativeResource") as TextResource?
                    }

                    Serializable::class.java.isAssignableFrom(TextResource::class.java) -> {
                        bundle.get("negativeResource") as TextResource?
                    }

                    else -> {
                        throw UnsupportedOperationException(TextResource::class.java.name + " must implement Parcelable or Serializable or must be an" +
                                " Enum.")
                    }
                }
            } else {
                null
            }

            // Defaults to true when absent; DRDialogFragment2.onCreate copies this value into
            // isCancelable.
            val cancelable = if (bundle.containsKey("cancelable")) {
                bundle.getBoolean("cancelable")
            } else {
                true
            }

            // Defaults to false when absent, matching the constructor.
            val supportsInput = if (bundle.containsKey("supportsInput")) {
                bundle.getBoolean("supportsInput")
            } else {
                false
            }

            // The arguments are positional and must follow the constructor order. The six Int
            // fields share one type, and so do the TextResource fields. Swapping two of them would
            // still compile but would put values into the wrong fields, for example a body id
            // shown as the header.
            return DRDialogFragment2Args(header, headerResource, body, bodyResource, bodyArgs, hint, prefilledMessageResource, hintResource,
                    messageCharLimit, positive, positiveResource, positiveContentDesc, positiveContentDescriptionResource, negative, negativeResource,
                    cancelable, supportsInput)
        }

    }
}
