/*
 * Holds an image's id with optional target, ratio and format, and moves between Android components
 * as a `Parcelable` through `writeToParcel` and the `CREATOR` factory.
 */
package dk.dr.radio.api.model

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ImageAsset @JvmOverloads constructor(
  val id: String,
  val target: String?,
  val ratio: String?,
  val format: String?,
  val isLocatedRemote: Boolean = true
) : Parcelable {
  override fun describeContents() = 0

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    with(parcel) {
      writeString(id)
      writeString(target)
      writeString(ratio)
      writeString(format)
      writeInt(if (isLocatedRemote) 1 else 0)
    }
  }

  class Creator: Parcelable.Creator<ImageAsset> {
    override fun createFromParcel(parcel: Parcel) = with(parcel) {
      // Reads in the same order the values were written; `!!` fails if `id` comes back null, and
      // any nonzero int means remote.
      ImageAsset(readString()!!, readString(), readString(), readString(), readInt() != 0)
    }

    override fun newArray(size: Int) = arrayOfNulls<ImageAsset>(size)
  }

  companion object {
    @JvmField val CREATOR: Parcelable.Creator<ImageAsset> = Creator()
  }
}
