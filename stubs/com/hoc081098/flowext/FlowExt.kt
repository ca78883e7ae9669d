// Stand-in for io.github.hoc081098:FlowExt (no registry serves it): the operators this app calls,
// written on kotlinx.coroutines.
@file:Suppress("UNCHECKED_CAST")

package com.hoc081098.flowext

import com.hoc081098.flowext.utils.NULL_VALUE
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.retryWhen
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

fun <T> flowFromSuspend(block: suspend () -> T): Flow<T> = flow { emit(block()) }

fun <T> Flow<T>.startWith(item: T): Flow<T> = onStart { emit(item) }

fun <R> Flow<*>.cast(): Flow<R> = map { it as R }

/** Emits each value paired with the one before it, starting with the second value. */
fun <T> Flow<T>.pairwise(): Flow<Pair<T, T>> = flow {
    var previous: Any? = NULL_VALUE
    collect { value ->
        if (previous !== NULL_VALUE) emit(previous as T to value)
        previous = value
    }
}

/** Mirrors this flow until [notifier] emits its first value. */
fun <T> Flow<T>.takeUntil(notifier: Flow<Any?>): Flow<T> = channelFlow {
    val upstream = launch { this@takeUntil.collect { send(it) } }
    launch { notifier.take(1).collect { upstream.cancel() } }
    upstream.join()
    coroutineContext.cancelChildren()
}

/** Retries after [initialDelay], growing by [factor] per attempt up to [maxDelay], while [predicate] allows. */
fun <T> Flow<T>.retryWithExponentialBackoff(
    initialDelay: Duration,
    factor: Double,
    maxAttempt: Long = Long.MAX_VALUE,
    maxDelay: Duration = Duration.INFINITE,
    predicate: suspend (cause: Throwable) -> Boolean = { true },
): Flow<T> = retryWhen { cause, attempt ->
    if (attempt >= maxAttempt || !predicate(cause)) return@retryWhen false
    var wait = initialDelay
    repeat(attempt.coerceAtMost(64).toInt()) { wait = (wait * factor).coerceAtMost(maxDelay) }
    delay(wait.coerceAtMost(maxDelay))
    true
}

enum class ThrottleConfiguration { LEADING, TRAILING, LEADING_AND_TRAILING }

/**
 * Lets one value through per [duration]: the first of a window (LEADING), the last (TRAILING),
 * or both.
 */
fun <T> Flow<T>.throttleTime(
    duration: Duration,
    throttleConfiguration: ThrottleConfiguration = ThrottleConfiguration.LEADING,
): Flow<T> = channelFlow {
    val leading = throttleConfiguration != ThrottleConfiguration.TRAILING
    val trailing = throttleConfiguration != ThrottleConfiguration.LEADING
    val mutex = Mutex()
    var pending: Any? = NULL_VALUE
    var window: Job? = null
    collect { value ->
        mutex.withLock {
            if (window?.isActive == true) {
                if (trailing) pending = value
            } else {
                if (leading) send(value) else pending = value
                window = launch {
                    delay(duration)
                    mutex.withLock {
                        if (pending !== NULL_VALUE) send(pending as T)
                        pending = NULL_VALUE
                    }
                }
            }
        }
    }
    window?.join()
}

fun <T> Flow<T>.throttleTime(durationMillis: Long): Flow<T> = throttleTime(durationMillis.milliseconds)

fun <T1, T2, T3, T4, T5, T6, R> combine(flow1: Flow<T1>, flow2: Flow<T2>, flow3: Flow<T3>, flow4: Flow<T4>, flow5: Flow<T5>, flow6: Flow<T6>, transform: suspend (T1, T2, T3, T4, T5, T6) -> R): Flow<R> =
    kotlinx.coroutines.flow.combine(listOf<Flow<Any?>>(flow1, flow2, flow3, flow4, flow5, flow6)) { transform(it[0] as T1, it[1] as T2, it[2] as T3, it[3] as T4, it[4] as T5, it[5] as T6) }

fun <T1, T2, T3, T4, T5, T6, T7, R> combine(flow1: Flow<T1>, flow2: Flow<T2>, flow3: Flow<T3>, flow4: Flow<T4>, flow5: Flow<T5>, flow6: Flow<T6>, flow7: Flow<T7>, transform: suspend (T1, T2, T3, T4, T5, T6, T7) -> R): Flow<R> =
    kotlinx.coroutines.flow.combine(listOf<Flow<Any?>>(flow1, flow2, flow3, flow4, flow5, flow6, flow7)) { transform(it[0] as T1, it[1] as T2, it[2] as T3, it[3] as T4, it[4] as T5, it[5] as T6, it[6] as T7) }

fun <T1, T2, T3, T4, T5, T6, T7, T8, R> combine(flow1: Flow<T1>, flow2: Flow<T2>, flow3: Flow<T3>, flow4: Flow<T4>, flow5: Flow<T5>, flow6: Flow<T6>, flow7: Flow<T7>, flow8: Flow<T8>, transform: suspend (T1, T2, T3, T4, T5, T6, T7, T8) -> R): Flow<R> =
    kotlinx.coroutines.flow.combine(listOf<Flow<Any?>>(flow1, flow2, flow3, flow4, flow5, flow6, flow7, flow8)) { transform(it[0] as T1, it[1] as T2, it[2] as T3, it[3] as T4, it[4] as T5, it[5] as T6, it[6] as T7, it[7] as T8) }

fun <T1, T2, T3, T4, T5, T6, T7, T8, T9, R> combine(flow1: Flow<T1>, flow2: Flow<T2>, flow3: Flow<T3>, flow4: Flow<T4>, flow5: Flow<T5>, flow6: Flow<T6>, flow7: Flow<T7>, flow8: Flow<T8>, flow9: Flow<T9>, transform: suspend (T1, T2, T3, T4, T5, T6, T7, T8, T9) -> R): Flow<R> =
    kotlinx.coroutines.flow.combine(listOf<Flow<Any?>>(flow1, flow2, flow3, flow4, flow5, flow6, flow7, flow8, flow9)) { transform(it[0] as T1, it[1] as T2, it[2] as T3, it[3] as T4, it[4] as T5, it[5] as T6, it[6] as T7, it[7] as T8, it[8] as T9) }

fun <T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, R> combine(flow1: Flow<T1>, flow2: Flow<T2>, flow3: Flow<T3>, flow4: Flow<T4>, flow5: Flow<T5>, flow6: Flow<T6>, flow7: Flow<T7>, flow8: Flow<T8>, flow9: Flow<T9>, flow10: Flow<T10>, transform: suspend (T1, T2, T3, T4, T5, T6, T7, T8, T9, T10) -> R): Flow<R> =
    kotlinx.coroutines.flow.combine(listOf<Flow<Any?>>(flow1, flow2, flow3, flow4, flow5, flow6, flow7, flow8, flow9, flow10)) { transform(it[0] as T1, it[1] as T2, it[2] as T3, it[3] as T4, it[4] as T5, it[5] as T6, it[6] as T7, it[7] as T8, it[8] as T9, it[9] as T10) }

fun <T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11, R> combine(flow1: Flow<T1>, flow2: Flow<T2>, flow3: Flow<T3>, flow4: Flow<T4>, flow5: Flow<T5>, flow6: Flow<T6>, flow7: Flow<T7>, flow8: Flow<T8>, flow9: Flow<T9>, flow10: Flow<T10>, flow11: Flow<T11>, transform: suspend (T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11) -> R): Flow<R> =
    kotlinx.coroutines.flow.combine(listOf<Flow<Any?>>(flow1, flow2, flow3, flow4, flow5, flow6, flow7, flow8, flow9, flow10, flow11)) { transform(it[0] as T1, it[1] as T2, it[2] as T3, it[3] as T4, it[4] as T5, it[5] as T6, it[6] as T7, it[7] as T8, it[8] as T9, it[9] as T10, it[10] as T11) }

fun <T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11, T12, R> combine(flow1: Flow<T1>, flow2: Flow<T2>, flow3: Flow<T3>, flow4: Flow<T4>, flow5: Flow<T5>, flow6: Flow<T6>, flow7: Flow<T7>, flow8: Flow<T8>, flow9: Flow<T9>, flow10: Flow<T10>, flow11: Flow<T11>, flow12: Flow<T12>, transform: suspend (T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11, T12) -> R): Flow<R> =
    kotlinx.coroutines.flow.combine(listOf<Flow<Any?>>(flow1, flow2, flow3, flow4, flow5, flow6, flow7, flow8, flow9, flow10, flow11, flow12)) { transform(it[0] as T1, it[1] as T2, it[2] as T3, it[3] as T4, it[4] as T5, it[5] as T6, it[6] as T7, it[7] as T8, it[8] as T9, it[9] as T10, it[10] as T11, it[11] as T12) }
