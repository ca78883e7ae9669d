package dk.dr.radio.core.util

/**
 * Debug check hook; has no effect in this build.
 */
@Suppress("UNUSED_PARAMETER")
inline fun checkDebug(expression: Boolean, msg: () -> String) {
}
