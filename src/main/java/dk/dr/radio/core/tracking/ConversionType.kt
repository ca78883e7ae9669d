/*
 * Maps each conversion event to the label string sent to tracking.
 */
package dk.dr.radio.core.tracking

enum class ConversionType(val tracking: String) {
    LOGIN("Login"),
    LOGOUT("Logout"),
    RELOGIN("Relogin"),
    SCREEN_READER("Screen_reader")
}
