/*
 * Playback states, each carrying the string sent to tracking, which here equals the state's name.
 */
package dk.dr.radio.core.tracking

enum class PlaybackState(val tracking: String) {
    IDLE("IDLE"),
    START("START"),
    PAUSE("PAUSE"),
    CONTINUE("CONTINUE"),
    COMPLETE("COMPLETE"),
    STOP("STOP")
}
