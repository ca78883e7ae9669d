package io.brivafen.mvvm

import androidx.databinding.BaseObservable
import io.brivafen.mvvm.ViewModel.State

import io.reactivex.disposables.CompositeDisposable

/**
 * Base class of one of the [ViewModel] implementations in mvvm core, intended to be used
 * by the [ViewModelActivity], and [ViewModelDialogFragment]. This class also extends from
 * [BaseObservable], so that it can be bound from xml.
 *
 * @param C the expected type of command handler.
 */
open class BaseViewModel<C> protected constructor() : BaseObservable(), ViewModel {

    /**
     * An optional command handler for this view model. It is cleared when the view model
     * is destroyed.
     */
    var commandHandler: C? = null

    /**
     *  Composite disposable  that is disposed when the [ViewModel] is inactive.
     */
    private var untilInactiveDisposables = CompositeDisposable()
    /**
     *  Composite disposable that is disposed when the [ViewModel] is destroyed.
     */
    private var untilDestroyDisposables = CompositeDisposable()

    /**
     * The current [State] of this [BaseViewModel].
     */
    override var state: State = State.INACTIVE
        /**
         * Subclasses may set the state directly, which skips the transition checks in onActive,
         * onInactive and onDestroy.
         */
        protected set

    /**
     * @see [ViewModel.onActive]
     */
    override fun onActive() {
        // Only INACTIVE may become ACTIVE; a second onActive, or one after onDestroy, throws.
        check(state == State.INACTIVE) { "View model was already active: $this" }

        state = State.ACTIVE
        // The previous set was disposed in onInactive, and a disposed CompositeDisposable disposes
        // anything added later, so each activation needs a fresh one.
        untilInactiveDisposables = CompositeDisposable()
    }

    /**
     * @see [ViewModel.onInactive]
     */
    override fun onInactive() {
        check(state == State.ACTIVE) { "View model was not active: $this" }

        state = State.INACTIVE
        untilInactiveDisposables.dispose()
    }

    /**
     * @see [ViewModel.onDestroy]
     */
    override fun onDestroy() {
        // Accepted from either ACTIVE or INACTIVE; a second destroy throws.
        check(state != State.DESTROYED) { "View model was destroyed: $this" }

        state = State.DESTROYED
        commandHandler = null
        untilDestroyDisposables.dispose()
    }
}
