package dk.dr.radio.extension

import java.io.File

/**
 * File wrapping a directory for convenience returning its self and creating directory if it doesn't exists
 */
fun File.requireDirectory(): File {
    // Only the last path element is created. This same File is returned whether or not that
    // succeeded.
    if (!this.exists()) this.mkdir()
    return this
}
