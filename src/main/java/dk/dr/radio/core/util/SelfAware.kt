package dk.dr.radio.core.util

/**
 * An element that knows its own link.
 */
interface SelfAware {
    val self: String?
}
