package dk.dr.radio.api2.model

import dk.dr.radio.kotlin.intTo
import kotlin.sequences.Sequence
import kotlin.sequences.sequence
import kotlin.sequences.sequenceOf

/**
 * Yields the channel first, then its districts; with null districts, only itself.
 */
fun ChannelDto.asSequence(): Sequence<ChannelDto> =
	districts?.let { sequence {
		yield(this@asSequence)
		yieldAll(districts) }
	} ?: sequenceOf(this)

// Packs primary and secondary colour into one Long; null when there is no primary colour
fun ChannelColorsDto.asLong(): Long? =
	primary?.let {
		// A missing secondary colour is packed as 0.
		intTo(primary, secondary ?: 0)?.value
}
