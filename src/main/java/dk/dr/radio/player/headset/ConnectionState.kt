/*
 * Immutable snapshot of the headset and Cast outputs; the defaults mean no headset and no Cast
 * devices found.
 */
package dk.dr.radio.player.headset

import com.google.android.gms.cast.framework.CastState

data class ConnectionState(
    val headSetName: String? = null,
    val headsetState: Boolean = false,

    val chromeCastName: String? = null,
    val chromeCastState: Int = CastState.NO_DEVICES_AVAILABLE
)
