/*
 * Flow operators that merge the latest values of several flows, fold through inner flows restarted
 * on each value, and pair each value with the one before it.
 */
package dk.dr.radio.extension

import com.hoc081098.flowext.utils.NULL_VALUE
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.transformLatest

/**
 * Each time either flow emits, the latest pair is passed to transform, and transformLatest cancels
 * a transform still running from the previous pair.
 */
fun <T1, T2, R> combineTransformLatest(
	flow: Flow<T1>,
	flow2: Flow<T2>,
	transform: suspend FlowCollector<R>.(T1, T2) -> Unit,
): Flow<R> {
	return combine(flow, flow2) { t1, t2 -> t1 to t2 }
		.transformLatest { (t1, t2) -> transform(t1, t2) }
}

fun <T1, T2, T3, R> combineTransformLatest(
	flow: Flow<T1>,
	flow2: Flow<T2>,
	flow3: Flow<T3>,
	transform: suspend FlowCollector<R>.(T1, T2, T3) -> Unit,
): Flow<R> {
	return combine(flow, flow2, flow3) { t1, t2, t3 -> Triple(t1, t2, t3) }
		.transformLatest { (t1, t2, t3) -> transform(t1, t2, t3) }
}

/**
 * Emits initial, then for each upstream value cancels the previous inner flow and runs operation
 * on the current accumulator. Each inner emission is sent downstream and becomes the new
 * accumulator.
 */
fun <T, R> Flow<T>.runningFoldFlatMapLatest(
	initial: R,
	operation: (accumulator: R, value: T) -> Flow<R>,
): Flow<R> = channelFlow {
	var accumulator = initial

	send(initial)

	transformLatest { value ->
		operation(accumulator, value)
			.onEach {
				accumulator = it
				send(it)
			}
			.let { emitAll(it) }
	}.collect()
}

fun <T : Any> Flow<T>.pairWithPrevious(): Flow<Pair<T?, T>> {
	return flow {
		// NULL_VALUE marks that no value has been collected yet
		var previous: Any? = NULL_VALUE

		// Input 1, 2, 3 yields (null, 1), (1, 2), (2, 3), because each new pair takes its first
		// element from the second element of the stored pair.
		collect { newValue ->
			previous = if (previous === NULL_VALUE) {
				null to newValue
			} else {
				val (_, second) = previous as Pair<T?, T>
				second to newValue
			}
			emit(previous as Pair<T?, T>)
		}
	}
}

/** [catch] with a handler that the caller builds once and reuses. */
fun <T> Flow<T>.catchMemoized(action: suspend FlowCollector<T>.(cause: Throwable) -> Unit): Flow<T> = catch(action)
