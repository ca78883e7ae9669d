/*
 * Lets a play button receive one of three nested states; null is also accepted.
 */
package dk.dr.radio.io.player

interface IOPlayButton {
    fun setPlaybackState(state: State?)

    enum class State {
        PLAYING,
        LOADING,
        STOPPED
    }
}
