/*
 * Enumerates playback commands PLAY, PAUSE, RESUME, CANCEL and a NONE value.
 */
package dk.dr.radio.databinding

enum class LottieAnimationState {
    PLAY,
    PAUSE,
    RESUME,
    CANCEL,
    NONE,
}
