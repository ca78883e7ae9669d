package dk.dr.radio.player

/**
 * A mark on the scrub bar: where an index point starts (epoch milliseconds) and whether it is a
 * music track.
 */
data class IndexPoint(val start: Long, val isMusic: Boolean)

