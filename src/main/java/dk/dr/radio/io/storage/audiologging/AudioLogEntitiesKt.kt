@file:JvmName("AudioLogEntitiesKt")

package dk.dr.radio.io.storage.audiologging

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import dk.dr.radio.R

/**
 * The field names are the column names, except timeStampEpoc, which maps to timeStamp.
 */
@Entity(tableName = "audioLog")
data class LogEntry(
    /*
        where was the entry created
        i.e.: MainService, UI etc
     */
    val tag: String,
    val message: String,
    val reason: String?,
    val sessionStartTimeStamp: Long,
    @ColumnInfo(name = "timeStamp") val timeStampEpoc: Long,
    // TODO: same as tag?
    val layerInApp: String,
    val priority: Int,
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
