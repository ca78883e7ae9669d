/*
 * Wraps the audio-log DAO: writes and pruning are launched without waiting on the IO dispatcher in
 * the app scope, while reads return the DAO results directly.
 */
package dk.dr.radio.player.logging

import dk.dr.radio.io.storage.audiologging.AudioLogDao
import dk.dr.radio.io.storage.audiologging.LogEntry

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AudioLoggerManager(private val dao: AudioLogDao, private val appScope: CoroutineScope) {
    fun log(logEntry: LogEntry) {
        appScope.launch(Dispatchers.IO) { dao.insert(logEntry) }
    }

    fun getAllLogs() = dao.getAllLogs()

    fun getAllFromTag(tag:String) = dao.getAllLogsWithTag(tag)

    fun removeOldEntries(){
        appScope.launch(Dispatchers.IO) {
            // The cutoff is now minus 86,400,000 ms, one day.
            dao.deleteEntriesSince(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(1))
        }
    }
}
