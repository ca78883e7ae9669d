package dk.dr.radio.io.storage.audiologging

import dk.dr.radio.RadioApp

/**
 * Defaults are evaluated per instance, so each entry records its own construction time.
 */
data class LogEntry(
    val tag: String,
    val message: String,
    val reason: String? = null,
    val sessionStartTimeStamp: Long = RadioApp.SESSION_START_TIME_STAMP,
    val timeStampEpoc: Long = System.currentTimeMillis(),
    val layerInApp: String = "UI",
    val priority:Int = 5,
    val uid:Int = 0,
)
