package com.talsano.surveys.core.queue

import kotlin.properties.Delegates.observable
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class TalsanoTaskScheduler(
    private val backoffStrategy: BackoffStrategy,
    private val dispatcher: CoroutineDispatcher,
) : TaskScheduler {

    // region [ Public API ]

    override var isEnabled by observable(initialValue = true) { _, oldValue, newValue ->
        if (!newValue) {
            // Resetting here makes the backoff start again from zero failures once re-enabled.
            consecutiveFailures = 0
        } else if (!oldValue) {
            runTriggers.trySend(Unit)
        }
    }

    override var onLogMessage: (String) -> Unit = {}

    // endregion

    // region [ Queue Operations ]

    private val queueOperations = Channel<QueueOperation>(Channel.UNLIMITED)

    /**
     * One buffered trigger, oldest dropped: any number of triggers sent during a run collapse into
     * a single follow-up run, and trySend never fails.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    private val runTriggers = Channel<Unit>(
        capacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    sealed interface QueueOperation {
        data class Add(val tasks: List<QueueTask>) : QueueOperation
        data object Retry : QueueOperation
        data object Clear : QueueOperation
    }

    // endregion

    // region [ Shared State ]

    private val mutex: Mutex = Mutex()
    private var tasks: List<QueueTask> = emptyList()

    // endregion

    // region [ Coroutine Scope ]

    private val coroutineScope = CoroutineScope(dispatcher + SupervisorJob())

    private var tasksExecutionJob: Job? = null

    // endregion

    // region [ Initialization ]

    constructor() : this(BackoffStrategy.DEFAULT, Dispatchers.IO)

    /**
     * Both consumers start on construction, on the given dispatcher.
     */
    init {
        initialize()
    }

    private fun initialize() {
        observeQueueOperations()
        observeRunTriggers()
    }

    private fun observeQueueOperations() {
        coroutineScope.launch {
            for (operation in queueOperations) {
                when (operation) {
                    is QueueOperation.Add -> {
                        addTasks(operation.tasks)
                        runTriggers.trySend(Unit)
                    }
                    QueueOperation.Retry -> runTriggers.trySend(Unit)
                    // Clear is handled in the same loop as Add, so an Add sent before a Clear is
                    // always cleared and one sent after it always survives.
                    QueueOperation.Clear -> cleanup()
                }
            }
        }
    }

    private fun observeRunTriggers() {
        tasksExecutionJob = coroutineScope.launch {
            for (trigger in runTriggers) {
                runCurrentTasks()
            }
        }
    }

    // endregion

    // region [ Public Methods ]

    override fun schedule(tasks: List<QueueTask>) {
        // An unlimited channel lets this return without blocking the caller.
        queueOperations.trySend(QueueOperation.Add(tasks))
    }

    // endregion

    // region [ Internal State ]

    private var consecutiveFailures = 0

    // endregion

    // region [ Task Execution ]

    private suspend fun runCurrentTasks() {
        if (!isEnabled) {
            log(message = "TaskScheduler: disabled, skipping execution")
            return
        }

        log(message = "TaskScheduler: running tasks")

        // The list is immutable and only replaced under the lock, so this snapshot is unaffected
        // by later adds. Their trigger starts another run.
        val currentTasks = mutex.withLock { tasks }
        var executionCycleSucceeded = true
        for (task in currentTasks) {
            // stopping because the scheduler got disabled doesn't count as a failure
            if (!isEnabled) break
            // a failed task ends the cycle and reports the cycle failure
            if (!runSafely(task = task)) {
                executionCycleSucceeded = false
                break
            }
            // Removes the first element equal to the task, so a duplicate scheduled twice runs
            // twice.
            removeTask(task)
            // allow other coroutines from the parent scope to execute
            // and enable task scheduler to be cleared or disabled before we finish processing the task queue
            yield()
        }

        // An empty queue counts as a successful cycle.
        if (executionCycleSucceeded) consecutiveFailures = 0 else {
            consecutiveFailures += 1
            applyBackoffStrategy()
        }
    }

    private suspend fun addTasks(tasks: List<QueueTask>) {
        mutex.withLock {
            this.tasks += tasks
        }
    }

    private suspend fun clearTasks() {
        mutex.withLock {
            this.tasks = emptyList()
        }
    }

    private suspend fun removeTask(task: QueueTask) {
        mutex.withLock {
            this.tasks -= task
        }
    }

    private suspend fun runSafely(task: QueueTask): Boolean {
        // Prevent an unexpectedly thrown exception from a single task
        // from suspending the entire scheduler processing.
        return try {
            task.run()
        } catch (e: Exception) {
            // When the scheduler gets stopped, the running task gets cancelled as well.
            // Rethrow the CancellationException if we are no longer active instead
            // of treating the cancellation as an ordinary task exception.
            currentCoroutineContext().ensureActive()
            // The exception is only logged; the task is treated as done
            // and gets removed from the queue.
            log(message = "TaskScheduler: exception when executing task - ${e.message.orEmpty()}")
            true
        }
    }

    /**
     * Waits for the delay given by the backoff strategy for the current number
     * of consecutive failures and then queues a retry.
     */
    private suspend fun applyBackoffStrategy() {
        val delayWhenFailed = backoffStrategy.getDelayMillis(consecutiveFailures)
        // Negative delay disables retrying
        if (delayWhenFailed < 0) return
        log(
            message = "TaskScheduler: applying backoff delay of $delayWhenFailed ms after $consecutiveFailures failure(s)"
        )
        // Wait only for a positive delay; the retry is queued in either case
        if (delayWhenFailed > 0) delay(timeMillis = delayWhenFailed)
        // The retry goes through queueOperations, so it is ordered after any Clear already queued.
        // The delay runs in the execution job, so cleanup cancels it.
        queueOperations.trySend(QueueOperation.Retry)
    }

    // endregion

    // region [ Clean up ]

    private suspend fun cleanup() {
        // Join before clearing so that a task still running cannot remove from or read the list
        // after it is emptied. The channel stays open, so a fresh consumer can be launched.
        tasksExecutionJob?.cancelAndJoin()
        clearTasks()
        consecutiveFailures = 0
        observeRunTriggers()
    }

    // endregion

    // region [ Logging ]

    private fun log(message: String) {
        onLogMessage(message)
    }

    // endregion
}
