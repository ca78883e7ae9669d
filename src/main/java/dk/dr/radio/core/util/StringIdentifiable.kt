package dk.dr.radio.core.util

/**
 * Marker for objects identified by a string.
 */
interface StringIdentifiable {
    val stringId: String
}
