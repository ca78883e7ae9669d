/*
 * Lists five named action values, PLAY, PAUSE, RESUME, CANCEL and NONE.
 */
package dk.dr.radio.databinding

enum class Action {
    PLAY,
    PAUSE,
    RESUME,
    CANCEL,
    NONE
}
