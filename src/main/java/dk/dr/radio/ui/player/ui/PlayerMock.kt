/*
 * Stub Media3 player bound to the main looper that always reports an empty default state.
 */
package dk.dr.radio.ui.player.ui

import android.os.Looper
import androidx.media3.common.SimpleBasePlayer

internal class PlayerMock : SimpleBasePlayer(Looper.getMainLooper()) {
    override fun getState() : State {
        return State.Builder().build()
    }
}
