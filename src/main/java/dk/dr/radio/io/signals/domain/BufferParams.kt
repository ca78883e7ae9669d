/*
 * Holds one image URL string as a Serializable value, compared by value.
 */
package dk.dr.radio.io.signals.domain

import java.io.Serializable

data class BufferParams(
    val playingProgramImageUrl: String
) : Serializable
