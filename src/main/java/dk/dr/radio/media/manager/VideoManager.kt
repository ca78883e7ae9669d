package dk.dr.radio.media.manager

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.mapLatest

class VideoManager {

    /**
     * The user's choice to have video on or not.
     *
     * This tells if the user wants video or not - defaults to true. This doesn't tell if a video is
     * available or if the user can usually see video as this is decoupled from the playable stream.
     */
    private val _isVideoWantedByUserWithInfo = MutableStateFlow(BooleanWithInfo(value = true))
    val isVideoWantedByUserWithInfo =  _isVideoWantedByUserWithInfo.asStateFlow()
    /**
     * Two values with the same flag but different isManualChange are unequal, so this can emit the
     * same Boolean twice in a row.
     */
    val isVideoWantedByUser = _isVideoWantedByUserWithInfo.mapLatest { it.value }

    /**
     * This tells if the current player supports video in the stream.
     */
    private val _isVideoAvailable = MutableStateFlow(false)
    val isVideoAvailable = _isVideoAvailable.asStateFlow()

    /**
     * This tells if the user can show video on the used device.
     */
    private val _isVideoAllowed = MutableStateFlow(false)
    val isVideoAllowed = _isVideoAllowed.asStateFlow()

    /**
     * These states are then combined in order to determine if the player should enable video.
     */
    val isVideoEnabled = combine(
        isVideoWantedByUser,
        isVideoAvailable,
        isVideoAllowed,
    ) {
        // Video is enabled only while wanted, available and allowed are all true.
        it.all { it }
    }

    /**
     * Applies the same rule as isVideoEnabled, but reads the current values synchronously without
     * collecting.
     */
    fun getIsVideoEnabled() = isVideoWantedByUserWithInfo.value.value &&
            isVideoAvailable.value && isVideoAllowed.value

    fun setIsVideoWantedByUser(isVideoAvailableByUser: Boolean, isManualChange: Boolean = false) {
        // The StateFlow drops a value equal to the current one, so repeating the same flag and
        // isManualChange emits nothing.
        _isVideoWantedByUserWithInfo.value = BooleanWithInfo(isVideoAvailableByUser, isManualChange)
    }

    fun setIsVideoAvailable(value: Boolean) {
        _isVideoAvailable.value = value
    }

    fun setIsVideoAllowed(value: Boolean) {
        _isVideoAllowed.value = value
    }
}
