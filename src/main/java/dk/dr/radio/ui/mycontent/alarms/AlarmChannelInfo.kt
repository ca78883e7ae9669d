/*
 * Describes the channel an alarm plays: its id, an optional parent channel id and a title, usable
 * both with kotlinx.serialization and as an Android Parcelable.
 */
package dk.dr.radio.ui.mycontent.alarms

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.serialization.Serializable

@Keep
@Serializable
data class AlarmChannelInfo(
    val channelId: String,
    val parentChannelId: String? = null,
    val title: String,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Fields go out in a fixed order (id, parent id, title), and createFromParcel must read
        // them back in that same order or values land in the wrong fields.
        dest.writeString(this.channelId)
        dest.writeString(this.parentChannelId)
        dest.writeString(this.title)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AlarmChannelInfo> {
            override fun createFromParcel(parcel: Parcel): AlarmChannelInfo =
                AlarmChannelInfo(
                    channelId = parcel.readString()!!,
                    parentChannelId = parcel.readString(),
                    title = parcel.readString()!!,
                )

            override fun newArray(size: Int): Array<AlarmChannelInfo?> = arrayOfNulls(size)
        }
    }
}
