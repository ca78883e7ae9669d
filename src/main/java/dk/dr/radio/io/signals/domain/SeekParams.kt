/*
 * Serializable seek request made of three values and compared by value as a data class.
 */
package dk.dr.radio.io.signals.domain

import java.io.Serializable

data class SeekParams (val secondsToSeek: Int, val playIfNotPlaying: Boolean, val relative: Boolean) : Serializable
