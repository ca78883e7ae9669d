/*
 * Reports casting when the connection's chromeCastState equals 4.
 */
package dk.dr.radio.ui.player

import dk.dr.radio.player.headset.ConnectionState

private fun isCasting(playerState: ConnectionState): Boolean =
    playerState.chromeCastState == 4
