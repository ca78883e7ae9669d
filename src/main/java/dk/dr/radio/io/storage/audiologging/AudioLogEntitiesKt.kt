@file:JvmName("AudioLogEntitiesKt")

package dk.dr.radio.io.storage.audiologging

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import dk.dr.radio.R
import dk.dr.radio.RadioApp

/**
 * The field names are the column names, except timeStampEpoc, which maps to timeStamp.
 * Defaults are evaluated per instance, so each entry records its own construction time.
 */
@Entity(tableName = "audioLog")
data class LogEntry(
    /*
        where was the entry created
        i.e.: MainService, UI etc
     */
    val tag: String,
    val message: String,
    val reason: String? = null,
    val sessionStartTimeStamp: Long = RadioApp.SESSION_START_TIME_STAMP,
    @ColumnInfo(name = "timeStamp") val timeStampEpoc: Long = System.currentTimeMillis(),
    // TODO: same as tag?
    val layerInApp: String = "UI",
    val priority: Int = 5,
    @PrimaryKey(autoGenerate = true) val uid: Int = 0,
)
/**
 * AUDIOSERVICE and any unknown value map to R.string.empty.
 */
val LogEntry.layerInAppAsResource: Int
    get() =
        when (layerInApp) {
            LocationsInClass.EXOPLAYER -> R.string.audio_log_layer_exoplayer
            LocationsInClass.UI -> R.string.audio_log_layer_ui
            LocationsInClass.CHROMECAST -> R.string.audio_log_layer_chromecast
            else -> R.string.empty
        }
