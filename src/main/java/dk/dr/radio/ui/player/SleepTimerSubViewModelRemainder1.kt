/*
 * Emits the sleep-timer remaining text: null for a null or zero position or a zero length, the
 * player end-time flow for -1, otherwise the position as a time code.
 */
package dk.dr.radio.ui.player

import dk.dr.radio.core.util.milisecAsTimeCode
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

internal class SleepTimerSubViewModelRemainder1(private val model: ControlsViewModel) {
	suspend operator fun invoke(
		value: FlowCollector<String?>,
		it: Long,
		position: Long?,
	) {
		when {
			position == null || position == 0L -> value.emit(null)
			it == 0L -> value.emit(null)
			it == -1L -> value.emitAll(model.playerEndTimeIndicator)
			else -> value.emit(position.milisecAsTimeCode)
		}
	}
}
