/*
 * Routes one-shot UI events to the view through two channels, one conflated and one rendezvous,
 * each exposed as a flow. It also keeps a thread-safe list of actions that the view reads as a
 * snapshot. A navigation event that carries a result listener is recorded in that list until its
 * result arrives, and is then removed. The scope adds a handler that turns uncaught failures into
 * snackbars.
 */
package dk.dr.radio.core

import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavDirections
import dk.dr.radio.ui.usecase.ShowSnackbarEventsUseCase
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.plus
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.receiveAsFlow
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.parameter.parametersOf

/**
 * Base ViewModel that delivers one-shot [SingleEventAction]s through [singleEventActions] and
 * hands out the [OnEachCreateAction]s registered with [addOnEachCreateAction] through
 * [onEachCreateActions].
 */
abstract class DRViewModel2 : ViewModel(), SingleEventActionHandler, KoinComponent {
    /**
     * CONFLATED keeps only the newest unread action, so after a burst the view receives only the
     * last one. RENDEZVOUS buffers nothing, so trySend succeeds only while a collector is waiting.
     */
    private val singleEventActionChannels = buildMap {
        put(SingleEventMode.CONFLATED, Channel<SingleEventAction>(Channel.CONFLATED))
        put(SingleEventMode.RENDEZVOUS, Channel<SingleEventAction>(Channel.RENDEZVOUS))
    }
    /**
     * The list follows map insertion order, conflated first. receiveAsFlow hands each action to a
     * single collector, not to every collector.
     */
    val singleEventActions: List<Flow<SingleEventAction>> =
        singleEventActionChannels.values.map { it.receiveAsFlow() }

    open fun initializeSnackbarEventsListener() {
        val showSnackbarEventsUseCase =
            get<ShowSnackbarEventsUseCase>(parameters = { parametersOf(this) })
        showSnackbarEventsUseCase(viewModelScope)
    }

    protected fun addOnEachCreateAction(action: OnEachCreateAction) {
        onEachCreateActionsInternal += action
    }

    private val onEachCreateActionsInternal = CopyOnWriteArrayList<OnEachCreateAction>()
    /**
     * Each collection emits one snapshot taken at that moment, so later additions show up only on
     * the next collection.
     */
    val onEachCreateActions: Flow<List<OnEachCreateAction>> = flow { emit(onEachCreateActionsInternal.toList()) }

    // The lifecycle scope with the snackbar-showing exception handler; it also keeps viewActiveSignal collected.
    open val viewModelScope: CoroutineScope by lazy {
        ((this as ViewModel).viewModelScope + ViewModelExceptionHandler(CoroutineExceptionHandler, this))
            .apply {
                viewActiveSignal.launchIn(this)
            }
    }

    /**
     * This is declared above init, so it is already assigned when init first reaches the lazy
     * scope. With init placed above it, launchIn would receive null.
     */
    val viewActiveSignal: Flow<Unit> = deferredFeedbackThanksFlow

    init {
        initializeSnackbarEventsListener()
    }


    fun SingleEventAction.send() {
        sendAction(this)
    }

    /**
     * Final, so every handler call goes through sendAction's listener wrapping.
     */
    final override fun invoke(action: SingleEventAction, mode: SingleEventMode) {
        sendAction(action, mode)
    }

    override fun OnEachCreateAction.add() {
        addOnEachCreateAction(this)
    }

    /**
     * The result of trySend is ignored, so an action the channel refuses is not delivered.
     */
    fun sendAction(
        action: SingleEventAction,
        mode: SingleEventMode = SingleEventMode.CONFLATED
    ) {
        if (action is SingleEventAction.NavigateTo && action.listener != null) {
            val originalListener = action.listener
            // The wrapped listener drops its pending registration once the result arrives.
            val wrappedNavigateTo = action.copy(
                listener = object : (String, Bundle) -> Unit {
                    override fun invoke(requestKey: String, bundle: Bundle) {
                        // Inside the object, this is the wrapper itself, so the identity test
                        // removes only this action's own registration.
                        onEachCreateActionsInternal.removeAll {
                            it is OnEachCreateAction.RegisterPendingNavigateToAction &&
                                    it.navigateToAction.listener === this
                        }

                        originalListener.invoke(requestKey, bundle)
                    }
                }
            )
            // The action is registered before it is sent, so the pending entry exists by the time
            // the navigation is received.
            OnEachCreateAction.RegisterPendingNavigateToAction(wrappedNavigateTo).add()
            singleEventActionChannels.getValue(mode).trySend(wrappedNavigateTo)
            return
        }

        singleEventActionChannels.getValue(mode).trySend(action)
    }

    fun NavDirections.navigateTo(
        response: ((String, Bundle) -> Unit)? = null
    ) {
        SingleEventAction.NavigateTo(this, null, response).send()
    }
}
