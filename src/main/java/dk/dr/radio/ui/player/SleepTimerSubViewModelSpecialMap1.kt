/*
 * A Flow that maps each button list from upstreamFlow to the sleep-timer SessionCommand, or null,
 * by collecting it through SleepTimerSubViewModelSpecialMap1Collector.
 */
package dk.dr.radio.ui.player

import androidx.media3.session.CommandButton
import androidx.media3.session.SessionCommand
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SleepTimerSubViewModelSpecialMap1(
	private val upstreamFlow: Flow<List<CommandButton>>,
) : Flow<SessionCommand?> {
	override suspend fun collect(collector: FlowCollector<SessionCommand?>) = upstreamFlow.collect(SleepTimerSubViewModelSpecialMap1Collector<SessionCommand?>(collector))
}
