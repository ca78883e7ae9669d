/*
 * Turns raw FileObserver event codes into FileCallback calls, so the path-based and File-based
 * observers share one dispatch: CREATE, MODIFY and CLOSE_WRITE reach onFileCreated,
 * onProgressUpdate and onFileDownloaded, while the other listed events are only logged.
 */
package dk.dr.radio.io.download

import android.os.FileObserver.CLOSE_NOWRITE
import android.os.FileObserver.CLOSE_WRITE
import android.os.FileObserver.CREATE
import android.os.FileObserver.DELETE
import android.os.FileObserver.MODIFY
import android.os.FileObserver.MOVED_FROM
import android.os.FileObserver.MOVED_TO
import android.os.FileObserver.OPEN
import timber.log.Timber

class FileEventHandler(val fileCallback: FileCallback) {
    fun onEvent(event: Int, path: String?) {
        // Events without a path are dropped before any logging or callback.
        if (path == null) {
            return
        }
        // Each branch matches the whole event value, so a value combining several flags falls
        // through to else and is ignored.
        when (event) {
            OPEN -> Timber.d("\uD83D\uDD8D onEvent $path OPEN")
            MODIFY -> {
                fileCallback.onProgressUpdate(path)
                Timber.d("\uD83D\uDD8D onEvent $path MODIFY")
            }

            CLOSE_NOWRITE -> Timber.d("\uD83D\uDD8D onEvent $path CLOSE_NOWRITE")
            CLOSE_WRITE -> {
                fileCallback.onFileDownloaded(path)
                Timber.d("\uD83D\uDD8D onEvent $path CLOSE_WRITE")
            }

            MOVED_FROM -> Timber.d("\uD83D\uDD8D onEvent $path MOVED_FROM")
            MOVED_TO -> Timber.d("\uD83D\uDD8D onEvent $path MOVED_TO")
            CREATE -> {
                Timber.d("\uD83D\uDD8D onEvent $path CREATE")
                fileCallback.onFileCreated(path)
            }

            DELETE -> Timber.d("\uD83D\uDD8D onEvent $path DELETE")
            else -> {
                // ignore other events
            }
        }
    }
}
