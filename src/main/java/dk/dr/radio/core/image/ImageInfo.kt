/*
 * Holds an image's aspect ratio, URL and pixel width as a value that can be passed through Android
 * Parcels. Equality and hashing compare all three fields. writeToParcel and CREATOR must keep the
 * same field order: aspect ratio, then URL, then width.
 */
package dk.dr.radio.core.image

import android.os.Parcel
import android.os.Parcelable

class ImageInfo(val aspectRatio: String,
                val imageUrl: String,
                val pixelWidth: Int) : Parcelable {

    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ImageInfo) return false

        if (aspectRatio != other.aspectRatio) return false
        if (imageUrl != other.imageUrl) return false
        if (pixelWidth != other.pixelWidth) return false

        return true
    }

    override fun hashCode(): Int {
        var result = aspectRatio.hashCode()
        result = 31 * result + imageUrl.hashCode()
        // Each step multiplies by 31 before adding the next field, so ImageInfo values that equals
        // treats as equal get the same hash.
        result = 31 * result + pixelWidth
        return result
    }

    override fun toString(): String {
        return "ImageInfo(aspectRatio=$aspectRatio, imageUrl=$imageUrl, pixelWidth=$pixelWidth)"
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(this.aspectRatio)
        out.writeString(this.imageUrl)
        out.writeInt(this.pixelWidth)
    }

    companion object {
        @JvmField
        val CREATOR : Parcelable.Creator<ImageInfo> = object : Parcelable.Creator<ImageInfo> {
            override fun createFromParcel(parcel: Parcel): ImageInfo {
                // Reads the fields in the order writeToParcel wrote them. A null string in the
                // parcel throws here because of the non-null assertion.
                return ImageInfo(parcel.readString()!!, parcel.readString()!!, parcel.readInt())
            }

            override fun newArray(size: Int): Array<ImageInfo?> {
                return arrayOfNulls(size)
            }
        }
    }

}
