/*
 * Wraps a fixed CharSequence as a TextResource that returns it unchanged for any Resources, and
 * parcels it with TextUtils.writeToParcel, which CHAR_SEQUENCE_CREATOR reads back.
 */
package dk.dr.radio.resource

import android.content.res.Resources
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils

internal class SimpleTextResource(private val text: CharSequence) : TextResource {

  override val isEmpty: Boolean get() = text.isEmpty()

  override fun asText(resources: Resources): CharSequence {
    return text
  }

  override fun toString(): String = text.toString()

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is SimpleTextResource) return false

    // TextUtils.equals compares characters, so different CharSequence types holding the same
    // characters are equal.
    return TextUtils.equals(text, other.text)
  }

  override fun hashCode(): Int {
    // Hashing the String form keeps equal character content giving equal hashes, matching equals.
    return text.toString().hashCode()
  }

  override fun describeContents(): Int = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    TextUtils.writeToParcel(text, dest, flags)
  }

  companion object {
    @JvmField
    @Suppress("unused")
    val CREATOR = object : Parcelable.Creator<SimpleTextResource> {
      override fun createFromParcel(parcel: Parcel) = SimpleTextResource(
        text = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel)
      )

      override fun newArray(size: Int) = arrayOfNulls<SimpleTextResource>(size)
    }
  }
}
