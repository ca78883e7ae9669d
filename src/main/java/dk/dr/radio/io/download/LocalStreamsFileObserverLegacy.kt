/*
 * FileObserver on a path string that hands every event, unchanged, to a FileEventHandler wrapping
 * the constructor's callback.
 */
package dk.dr.radio.io.download

import android.os.FileObserver

class LocalStreamsFileObserverLegacy(path: String, fileCallback: FileCallback) : FileObserver(path) {

    var fileCallback : FileCallback = fileCallback
    val handler = FileEventHandler(fileCallback)

    override fun onEvent(event: Int, path: String?) {
        handler.onEvent(event, path)
    }
}
