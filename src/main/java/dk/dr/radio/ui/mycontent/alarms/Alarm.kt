/*
 * Holds one alarm setting and works out when it next fires. The setting is an hour and minute, an
 * optional volume and channel, repeat weekdays and an enabled flag. The alarm can be serialized
 * with kotlinx.serialization or passed through a Parcel. writeToParcel and CREATOR must write and
 * read fields in the same order, with an int 0/1 flag before each nullable value. Equality and
 * hashing use only id, so alarms with equal ids, including all alarms with a null id, compare
 * equal whatever their other fields.
 */
package dk.dr.radio.ui.mycontent.alarms

import android.os.Parcel
import android.os.Parcelable
import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import kotlinx.serialization.Serializable

@Serializable
class Alarm(
    var id: Long? = null,
    val name: String,
    val hour: Int,
    val minute: Int,
    private val volume: Int? = null,
    val channel: AlarmChannelInfo? = null,
    val repeatDays: List<Int> = emptyList(),
    var enabled: Boolean = true,
) : Parcelable {
    val isRepeating get() = repeatDays.isNotEmpty()

    /**
     * Starts from currentTime or the present moment and sets the alarm's hour and minute on that
     * day with seconds zeroed. It then moves forward by whole days. repeatDays are compared as
     * Calendar.DAY_OF_WEEK values, where Sunday is 1 and Saturday is 7.
     */
    fun getNextAlarmTime(currentTime: Calendar? = null): Date {
        // Clears the cached default zone so getDefault reads the system zone again and picks up
        // zone changes.
        TimeZone.setDefault(null)
        val now = currentTime ?: Calendar.getInstance(TimeZone.getDefault())
        val alarmTime = Calendar.getInstance(TimeZone.getDefault()).apply {
            timeInMillis = now.timeInMillis
            set(Calendar.HOUR_OF_DAY, hour)
            set(Calendar.MINUTE, minute)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }

        // A time exactly equal to now counts as past, so the result is always later than now.
        val timeIsPast = alarmTime.time.before(now.time) || alarmTime.time == now.time
        val currentDay = now.get(Calendar.DAY_OF_WEEK)

        if (repeatDays.isEmpty() && timeIsPast) {
            // Single occurrence in the past, so set for the next day
            alarmTime.add(Calendar.DATE, 1)
        } else if (repeatDays.isNotEmpty()) {
            // Finds the earliest repeat day still ahead this week, which may be today only if the
            // time hasn't passed. If there is none, it wraps to the earliest day of next week.
            val nextRepeatDay = repeatDays.sorted().find { day ->
                if (timeIsPast) day > currentDay else day >= currentDay
            } ?: repeatDays.sorted().first()

            // Example: on Friday (6) with repeatDays [2], no day is at least 6, so the code wraps
            // to 2. That gives 7 - 6 + 2 = 3 days, which is Monday. A single repeat day of today
            // with a past time adds 7 days.
            val daysToAdd = if (nextRepeatDay == currentDay && !timeIsPast) {
                0
            } else if (nextRepeatDay > currentDay) {
                nextRepeatDay - currentDay
            } else {
                7 - currentDay + nextRepeatDay
            }
            alarmTime.add(Calendar.DATE, daysToAdd)
        }

        return alarmTime.time
    }

    override fun toString(): String {
        return "Alarm(id=$id, name=$name, hour=$hour, minute=$minute, volume=$volume, channel=$channel, repeatDays=$repeatDays, enabled=$enabled)"
    }

    companion object {
        /**
         * The new alarm uses the current hour and minute, with no repeats and enabled set to true.
         */
        fun newAlarm() = Calendar.getInstance().let {
            Alarm(name = "Ny alarm", hour = it.get(Calendar.HOUR_OF_DAY), minute = it.get(Calendar.MINUTE))
        }
        @JvmField
        val CREATOR: Parcelable.Creator<Alarm> = object : Parcelable.Creator<Alarm> {
            // Reads fields in writeToParcel's order, and a 0 flag restores null. The repeat-day
            // count comes first and sizes the list.
            override fun createFromParcel(parcel: Parcel) = Alarm(
                id = if (parcel.readInt() == 0) null else parcel.readLong(),
                name = parcel.readString()!!,
                hour = parcel.readInt(),
                minute = parcel.readInt(),
                volume = if (parcel.readInt() == 0) null else parcel.readInt(),
                channel = if (parcel.readInt() != 0) AlarmChannelInfo.CREATOR.createFromParcel(parcel) else null,
                repeatDays = MutableList(parcel.readInt()) { parcel.readInt() },
                enabled = parcel.readInt() != 0
            )

            override fun newArray(size: Int) = arrayOfNulls<Alarm>(size)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (other !is Alarm) return false
        return id == other.id
    }

    override fun hashCode(): Int {
        // A null id hashes to 0, which keeps the hash consistent with the id-only equals.
        return (id?.hashCode() ?: 0) * 31
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        id?.let {
            dest.writeInt(1)
            dest.writeLong(it)
        } ?: dest.writeInt(0)
        dest.writeString(name)
        dest.writeInt(hour)
        dest.writeInt(minute)
        volume?.let {
            dest.writeInt(1)
            dest.writeInt(it)
        } ?: dest.writeInt(0)
        // Writes the channel's own parcel data right after its flag, where createFromParcel hands
        // the parcel to AlarmChannelInfo.CREATOR.
        channel?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)
        dest.writeInt(repeatDays.size)
        repeatDays.forEach { day ->
            dest.writeInt(day)
        }
        dest.writeInt(if (enabled) 1 else 0)
    }
}
