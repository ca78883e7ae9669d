/*
 * Stores a string resource id and format arguments and turns them into text only when Resources
 * are supplied, so the value needs no Context until it is shown and can be passed through a
 * Parcel. Nested TextResource arguments are resolved to text before formatting.
 */
package dk.dr.radio.resource

import android.content.res.Resources
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.StringRes

internal data class StringTextResource(
    @StringRes
    private val stringResId: Int,
    private val args: Array<out Any?>
) : TextResource {

    override val isEmpty: Boolean
        get() = stringResId == 0

    override fun asText(resources: Resources): CharSequence {
        if (isEmpty) return ""
        // With no arguments the string is read unformatted, so a literal % in it stays as it is.
        return if (args.isEmpty()) {
            resources.getString(stringResId)
        } else {
            resources.getString(stringResId, *args.map { arg ->
                if (arg is TextResource) {
                    arg.asText(resources) ?: arg
                } else {
                    arg
                }
            }.toTypedArray())
        }
    }

    /**
     * A data class would compare the array by reference, so equality and hashCode use
     * contentEquals and contentHashCode, which compare elements one level deep.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as StringTextResource

        if (stringResId != other.stringResId) return false
        if (!args.contentEquals(other.args)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = stringResId
        result = 31 * result + args.contentHashCode()
        return result
    }

    override fun describeContents(): Int = 0

    /**
     * Writes the id, then the count, then each argument, and createFromParcel reads them back in
     * that order. Every argument must be a type that Parcel.writeValue accepts, or writing throws.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(stringResId)
        val argsCount = args.size
        dest.writeInt(argsCount)
        for (i in 0 until argsCount) {
            dest.writeValue(args[i])
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<StringTextResource>{
            override fun createFromParcel(parcel: Parcel): StringTextResource {
                val stringResId: Int = parcel.readInt()
                val argsCount: Int = parcel.readInt()
                // This class's loader lets app Parcelables, such as nested TextResource arguments,
                // be recreated.
                val args = Array<Any?>(argsCount) { parcel.readValue(StringTextResource::class.java.classLoader) }
                return StringTextResource(stringResId, args)
            }

            override fun newArray(size: Int): Array<StringTextResource?> {
                return arrayOfNulls(size)
            }

        }
    }
}
