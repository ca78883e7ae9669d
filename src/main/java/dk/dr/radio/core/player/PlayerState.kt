/*
 * Holds one snapshot of the player for one id: playback state, progress, and casting and headset
 * flags, with value equality over all five fields.
 */
package dk.dr.radio.core.player

/**
 * Only progress is public and mutable and can be set after construction; the casting and headset
 * flags are private and surface only through toString, equals and hashCode.
 */
class PlayerState constructor(val id: String,
                              val state: PlaybackState,
                              var progress: Int = 0,
                              private var isChromeCasting: Boolean = false,
                              private var isHeadSetConnected: Boolean = false
) {

    override fun toString(): String {
        return "playing id: $id | state: $state | progress: $progress | isChromecasting: $isChromeCasting | isHeadSetConnected: $isHeadSetConnected"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PlayerState) return false

        if (id != other.id) return false
        if (state != other.state) return false
        if (progress != other.progress) return false
        if (isChromeCasting != other.isChromeCasting) return false
        if (isHeadSetConnected != other.isHeadSetConnected) return false

        return true
    }

    /**
     * Folds the same five fields that equals compares, with multiplier 31, so equal states give
     * equal hashes; because progress is mutable, the hash follows its current value.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + state.hashCode()
        result = 31 * result + progress
        result = 31 * result + (if (isChromeCasting) 1 else 0)
        result = 31 * result + (if (isHeadSetConnected) 1 else 0)
        return result
    }

    enum class PlaybackState {
        IDLE,
        PLAYING,
        LOADING,
        STOPPED,
        ERROR
    }
}
