/*
 * Enumerates playback commands, from idle through play, pause, stop and seek.
 */
package dk.dr.radio.audioplayer

enum class PlaybackCommand {
    IDLE,
    PLAY,
    PAUSE,
    STOP,
    SEEK_TO
}
