/*
 * Names the two fade directions, FADE_IN and FADE_OUT, as one type.
 */
package dk.dr.radio.io.player

enum class FadeType {
    FADE_IN,
    FADE_OUT
}
