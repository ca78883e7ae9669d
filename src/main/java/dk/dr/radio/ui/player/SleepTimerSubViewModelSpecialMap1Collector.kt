/*
 * Finds the first button whose session command carries the sleep-timer custom action and emits
 * that command downstream. It emits null for any list without a match, so the absence is passed
 * on.
 */
package dk.dr.radio.ui.player

import androidx.media3.session.CommandButton
import androidx.media3.session.SessionCommand
import kotlinx.coroutines.flow.FlowCollector

class SleepTimerSubViewModelSpecialMap1Collector<T>(
	private val collector: FlowCollector<SessionCommand?>,
) : FlowCollector<List<CommandButton>> {
	override suspend fun emit(value: List<CommandButton>) {
		val button = value.firstOrNull { it.sessionCommand?.customAction == "dk.dr.radio.media.provider.SleepTimerActionProvider.ACTION_SLEEP_TIMER" }
		collector.emit(button?.let { it.sessionCommand })
	}
}
