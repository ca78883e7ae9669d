package dk.dr.radio.io.download

import android.os.FileObserver
import java.io.File

/**
 * Detects changes in given folder and reports change to [fileCallback]
 */
class LocalStreamsFileObserver(file: File, fileCallback: FileCallback) : FileObserver(file) {

    val handler = FileEventHandler(fileCallback)

    /**
     * FileObserver delivers events on its own thread, so callbacks must not touch views directly.
     */
    override fun onEvent(event: Int, path: String?) {
        handler.onEvent(event, path)
    }
}
