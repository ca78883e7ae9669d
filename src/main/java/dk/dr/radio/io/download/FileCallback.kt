package dk.dr.radio.io.download

/**
 * Callback for the file observer
 */
interface FileCallback {
    /**
     * When a new file is created
     * @param path the path of the file
     */
    fun onFileCreated(path: String)

    /**
     * When a file is updated
     * this function will be triggered many times during a download
     * @param path the path of the file
     */
    fun onProgressUpdate(path: String)

    /**
     * When a file has been written and closed
     * This will be called on [android.os.FileObserver.CLOSE_WRITE]
     * @param path the path of the file
     */
    fun onFileDownloaded(path: String)
}
