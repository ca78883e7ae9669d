/*
 * Serializable pair of primary and secondary colour strings, both required when decoding.
 */
package dk.dr.radio.api.model

import kotlinx.serialization.Serializable

@Serializable
data class ChannelColors(
    val primary: String,
    val secondary: String
)
