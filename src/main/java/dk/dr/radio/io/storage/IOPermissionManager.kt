package dk.dr.radio.io.storage

/**
 * Synchronous check of whether file storage permission has been granted.
 */
interface IOPermissionManager {
    fun isFileStoragePermissionGranted() : Boolean
}
