package dk.dr.radio.core.util

/**
 * An element with an optional total size.
 */
interface Sizable {
    /**
     * Nullable, so callers must handle a missing total separately from zero.
     */
    val totalSize: Int?
}
