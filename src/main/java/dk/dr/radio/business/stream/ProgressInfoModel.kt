/*
 * Holds a playback position for one urn and derives a whole percentage from it; equality and
 * hashing compare all three fields.
 */
package dk.dr.radio.business.stream

import kotlin.math.roundToInt

class ProgressInfoModel(
    val urn: String,
    private val playHead: Long,
    private val duration: Long
) {
    val progress: Int
        get() = (100f / duration * playHead).roundToInt()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProgressInfoModel) return false

        if (urn != other.urn) return false
        if (playHead != other.playHead) return false
        if (duration != other.duration) return false

        return true
    }

    override fun hashCode(): Int {
        var result = urn.hashCode()
        result = 31 * result + playHead.hashCode()
        result = 31 * result + duration.hashCode()
        return result
    }

    override fun toString(): String {
        return "ProgressInfoModel(urn=$urn, playHead=$playHead, duration=$duration)"
    }
}
