/*
 * Provides flow helpers: a ticker that emits elapsed time, a stateIn variant that transforms
 * upstream values before storing them, a conversion of the process lifecycle into a flow, and a
 * foreground StateFlow built on that conversion. stateIn2 passes the upstream through
 * flowWhileShared, which starts and stops it using the SharingStarted commands computed from the
 * state's own subscriber count. The result then goes through postTransform and into launchIn,
 * which collects it into a MutableStateFlow that is returned read-only.
 */
package dk.dr.radio.kotlin

import android.app.ActivityManager
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import dk.dr.radio.extension.DEFAULT_WHILE_SUBSCRIBED
import java.time.Instant
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingCommand
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch

/** 開始からの経過時間を [period] 毎に送るflow。
 * [initialDelay] 待ってから始め、[predicate] が false になったら終わる。 */
fun tickerFlow(period: Duration, initialDelay: Duration = Duration.ZERO, predicate: () -> Boolean = { true }) =
    flow<Duration> {
        // Taken before initialDelay, so the first emitted duration already includes that delay.
        val from = Instant.now()
        delay(initialDelay)
        // The predicate is checked before every emission, so if it is false at the start the flow
        // completes without emitting anything.
        while (predicate()) {
            val dur = java.time.Duration.between(from, Instant.now())
            // Joins whole seconds and the nanosecond remainder, e.g. 1 s plus 500_000_000 ns gives
            // 1.5 s.
            emit(dur.seconds.toDuration(DurationUnit.SECONDS) + dur.nano.toDuration(DurationUnit.NANOSECONDS))
            // The delay starts only after emit returns, so the spacing is period plus the
            // collector's handling time, and ticks drift rather than keeping a fixed schedule.
            delay(period)
        }
    }

fun retryFlow(): RetryStateFlow = RetryStateFlow()

/** [Flow.stateIn] では読み込んだ値を加工出来ない。これは出来るようにしたもの。 */
fun <T, R> Flow<T>.stateIn2(scope: CoroutineScope, started: SharingStarted, initialValue: R, postTransform: (Flow<T>) -> Flow<R>): StateFlow<R> {
    val state = MutableStateFlow(initialValue)
    // The state's own subscriptionCount drives started, so upstream runs only while the returned
    // StateFlow has collectors under that policy, while the launched job lives as long as scope.
    return flowWhileShared(state.subscriptionCount, started)
        .let(postTransform)
        .launchIn(scope, state)
        .run { state.asStateFlow() } // [MutableStateFlow] ではなく [StateFlow] として返す
}

/**
 * Collects this flow into [collector] in a new coroutine launched in [scope].
 */
private fun <T> Flow<T>.launchIn(scope: CoroutineScope, collector: FlowCollector<T>): Job =
    scope.launch {
        // Each value is written into the MutableStateFlow, which drops a value equal to the
        // current one.
        collect(collector)
    }

/**
 * Collects the upstream flow only while [started] emits [SharingCommand.START];
 * on [SharingCommand.STOP] or [SharingCommand.STOP_AND_RESET_REPLAY_CACHE] the collection is
 * cancelled and replaced with an empty flow.
 */
@OptIn(ExperimentalCoroutinesApi::class)
private fun <T> Flow<T>.flowWhileShared(
    subscriptionCount: StateFlow<Int>,
    started: SharingStarted
): Flow<T> {
    // distinctUntilChanged stops a repeated START from restarting upstream, and flatMapLatest
    // cancels the running upstream collection when the command changes.
    return started.command(subscriptionCount)
        .distinctUntilChanged()
        .flatMapLatest { state ->
            when (state) {
                SharingCommand.START -> this@flowWhileShared
                // Both stop commands keep the last value in the state; it is not reset to
                // initialValue.
                SharingCommand.STOP, SharingCommand.STOP_AND_RESET_REPLAY_CACHE -> emptyFlow()
            }
        }
}

/** [Unit] を一度だけ送るflow */
fun deferralFlow(): Flow<Unit> = flowOf(Unit)

private val deferral: Flow<Unit> = deferralFlow()

/** [ProcessLifecycleOwner.lifecycle] から [Flow] への変換。
 * UIスレッドで動かすため [flowOn] を使う。 */
fun processLifecycleFlow(): Flow<Lifecycle.Event> = callbackFlow<Lifecycle.Event> {
    val observer = object : DefaultLifecycleObserver {
        override fun onCreate(owner: LifecycleOwner) {
            // trySend does not suspend inside the lifecycle callback, and its result is ignored.
            trySend(Lifecycle.Event.ON_CREATE)
        }

        override fun onStart(owner: LifecycleOwner) {
            trySend(Lifecycle.Event.ON_START)
        }

        override fun onResume(owner: LifecycleOwner) {
            trySend(Lifecycle.Event.ON_RESUME)
        }

        override fun onPause(owner: LifecycleOwner) {
            trySend(Lifecycle.Event.ON_PAUSE)
        }

        override fun onStop(owner: LifecycleOwner) {
            trySend(Lifecycle.Event.ON_STOP)
        }

        // Nothing is sent for destroy.
        override fun onDestroy(owner: LifecycleOwner) {
            super.onDestroy(owner)
        }
    }
    // A newly added observer is replayed the events up to the current state, so a collector in a
    // started app first gets ON_CREATE and ON_START. Lifecycle requires the main thread, hence
    // flowOn(Dispatchers.Main.immediate).
    ProcessLifecycleOwner.get().lifecycle.addObserver(observer)
    // 対応する Observerを外す処理は、callbackFlowが閉じられた時に行う
        awaitClose {
            ProcessLifecycleOwner.get().lifecycle.removeObserver(observer)
        }
}.flowOn(Dispatchers.Main.immediate)

/** アプリが表示されているかどうか */
@OptIn(ExperimentalCoroutinesApi::class)
fun processInForegroundStateFlow(scope: CoroutineScope): StateFlow<Boolean> =
    processLifecycleFlow().transformLatest {
        when (it) {
            // Only start and stop change the value, so a visible app that has paused still counts
            // as in the foreground.
            Lifecycle.Event.ON_STOP -> emit(false)
            Lifecycle.Event.ON_START -> emit(true)
            else -> Unit
        }
    }.stateIn(
        scope,
        SharingStarted.DEFAULT_WHILE_SUBSCRIBED,
        ActivityManager.RunningAppProcessInfo().run {
            // Fills this info object with the current process state, and it is read once, when the
            // function is called.
            ActivityManager.getMyMemoryState(this)
            when (importance) {
                ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND -> true
                ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE -> true
                else -> false
            }
        }
    )

/**
 * Wraps a function in a Flow that runs it on collection until the Flow has emitted a value once.
 * @param block the code to run when the Flow is started
 * @return The Flow
 */
fun <T> flowOnce(block: suspend FlowCollector<T>.() -> Unit): Flow<T> {
    // Captured outside the flow builder, so it is shared by every collection of the returned flow.
    // After any collection emits, later collections run nothing and complete empty.
    var hasEmitted = false
    return flow {
        // If block finishes without emitting, the flag stays false and the next collection runs
        // block again.
        if (!hasEmitted) {
            block()
        }
    }.onEach { hasEmitted = true }
}
