package dk.dr.radio.core.util

/**
 * An element that knows its own link.
 */
interface SelfAware {
    /**
     * Non-null, so every implementer must provide its own link.
     */
    val self: String
}
