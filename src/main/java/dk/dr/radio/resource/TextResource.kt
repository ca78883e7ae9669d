/*
 * Defines a sealed, Parcelable description of text that is turned into a CharSequence later, from
 * Resources or a Context, along with factories that pick the implementation. Each factory returns
 * the shared EMPTY instance for empty text or a resource id of 0 instead of building a new object.
 */
package dk.dr.radio.resource

import android.content.Context
import android.content.res.Resources
import android.os.Parcelable
import androidx.annotation.PluralsRes
import androidx.annotation.StringRes

sealed interface TextResource : Parcelable {
    val isEmpty: Boolean

    fun asText(resources: Resources): CharSequence

    fun asText(context: Context): CharSequence = asText(context.resources)

    companion object {
        fun fromString(text: CharSequence): TextResource = if (text.isNotEmpty()) {
            SimpleTextResource(text)
        } else {
            EMPTY
        }

        fun fromStringRes(@StringRes resId: Int, vararg args: Any?): TextResource = if (resId != 0) {
            StringTextResource(resId, args)
        } else {
            EMPTY
        }

        fun fromPluralsRes(@PluralsRes resId: Int, quantity: Int, vararg args: Any?): TextResource = if (resId != 0) {
            PluralsTextResource(resId, quantity, args)
        } else {
            EMPTY
        }

        @JvmField
        val EMPTY: TextResource = SimpleTextResource("")
    }
}
