package dk.dr.radio.ui.player

import androidx.media3.session.SessionCommand
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import androidx.media3.session.CommandButton

/**
 * Maps each list of command buttons to the session command of the speed mode button, or null if there is none.
 */
class SpeedModeSpecialFlow(private val upstream: Flow<List<CommandButton>>) : Flow<SessionCommand?> {
    /**
     * Every collection of this flow collects upstream anew, and every emitted button list yields
     * exactly one emission.
     */
    override suspend fun collect(collector: FlowCollector<SessionCommand?>) {
        upstream.collect(SpeedModeSpecialCollector(collector))
    }

}
