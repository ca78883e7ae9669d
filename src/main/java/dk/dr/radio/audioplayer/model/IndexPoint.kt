/*
 * Holds one index point: text, creators, epoch times, offsets and durations, an optional live play
 * time, and a type. Moshi builds its JSON adapter from the annotation. It moves between Android
 * components as a Parcelable: writeToParcel writes each field in declaration order, and Creator
 * reads them back in the same order. The optional play time travels as a Serializable, and the
 * enum travels by its name.
 */
package dk.dr.radio.audioplayer.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import java.time.OffsetDateTime

@JsonClass(generateAdapter = true)
data class IndexPoint(
    val urn: String,
    val slug: String,
    val header: String,
    val body: String,
    val contentCreatorList: List<String>,
    val timeSinceEpoch: Long,
    val nextIndexPointTimeSinceEpoch: Long,
    val durationMilliSec: Long,
    val offsetMilliSec: Long,
    val nextOffsetMilliSec: Long,
    val playTimeForLive: OffsetDateTime? = null,
    val type: IndexPointType,
) : Parcelable {
    class Creator : Parcelable.Creator<IndexPoint> {
        override fun createFromParcel(parcel: Parcel): IndexPoint {
            // Reads fields in exactly the order writeToParcel writes them, since any mismatch
            // shifts every later value; the non-null assertions throw if a string slot holds null.
            return IndexPoint(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.createStringArrayList()!!,
                parcel.readLong(),
                parcel.readLong(),
                parcel.readLong(),
                parcel.readLong(),
                parcel.readLong(),
                parcel.readSerializable() as OffsetDateTime?,
                IndexPointType.valueOf(parcel.readString()!!),
            )
        }

        /**
         * Returns a sized array of null slots for the platform to fill.
         */
        override fun newArray(size: Int): Array<IndexPoint?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IndexPoint> = Creator()
    }

    /**
     * Zero declares that no file descriptors are among the contents.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(urn)
        parcel.writeString(slug)
        parcel.writeString(header)
        parcel.writeString(body)
        // Paired with createStringArrayList on the reading side.
        parcel.writeStringList(contentCreatorList)
        parcel.writeLong(timeSinceEpoch)
        parcel.writeLong(nextIndexPointTimeSinceEpoch)
        parcel.writeLong(durationMilliSec)
        parcel.writeLong(offsetMilliSec)
        parcel.writeLong(nextOffsetMilliSec)
        // A null play time is written here and read back as null.
        parcel.writeSerializable(playTimeForLive)
        // Stored by constant name and restored with valueOf, which throws if the name no longer
        // exists.
        parcel.writeString(type.name)
    }
}
