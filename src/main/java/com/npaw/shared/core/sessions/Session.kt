/*
 * Keeps a tree of sessions that share one config and move through the INIT, READY, WILL_STOP,
 * STOPPED and EXPIRED states. A child joins its root when it is built, and each state change runs
 * the listeners and then pushes the new state down to the children. A child follows its parent
 * only in set ways. On STOPPED or EXPIRED a session clears its listeners and children and leaves
 * its root. Config, token and root value are all read from the top of the tree.
 */
package com.npaw.shared.core.sessions

import com.npaw.shared.core.nqs.Config

import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

@Suppress("LongParameterList", "TooManyFunctions")
abstract class Session(config: Config, private val rootSession: Session?) {

    private var currentState: State = State.INIT
    private val listeners = ArrayList<(old: State, new: State) -> Unit>()
    private val childSessions = ArrayList<Session>()
    private val lock = ReentrantLock()
    /**
     * Read only when there is no root session, because getConfig defers to the root.
     */
    private var config: Config = config

    init {
        // Joining sends the root's current state at once, so a child made under a READY root goes
        // from INIT to READY while it is still being built.
        rootSession?.addChildSession(this)
    }

    protected fun getRootSession(): Session? = rootSession

    protected open fun getCurrentState(): State = currentState

    /**
     * The field is set before the lock is taken. Listeners and children then run under the lock,
     * followed by disposal, so children see a terminal state before disposal clears them.
     */
    protected open fun setCurrentState(value: State) {
        val old = getCurrentState()
        currentState = value

        lock.withLock {
            // The copy lets a listener add or remove listeners without changing the list being
            // looped over.
            listeners.toList().forEach { it(old, value) }
            propagateStateToChildren(value)
        }

        if (value == State.EXPIRED || value == State.STOPPED) {
            disposed()
        }
    }

    protected open fun setConfig(config: Config) {
        this.config = config
    }

    open fun getConfig(): Config = rootSession?.getConfig() ?: config

    open fun getValue(): String = getConfig().token.orEmpty()

    open fun getRoot(): String = rootSession?.getRoot() ?: getValue()

    open fun init() {
        rootSession?.init()
    }

    open fun isActive(): Boolean =
        (getState() == State.READY || getState() == State.WILL_STOP) && rootSession?.isActive() ?: true

    open fun isExpired(): Boolean = getState() == State.EXPIRED || rootSession?.isExpired() == true

    open fun getState(): State = getCurrentState()

    fun addStateListener(listener: (State, State) -> Unit) {
        lock.withLock {
            listeners.add(listener)
        }
    }

    fun removeStateListener(listener: (State, State) -> Unit) {
        lock.withLock {
            listeners.remove(listener)
        }
    }

    fun addChildSession(child: Session) {
        lock.withLock {
            childSessions.add(child)
            // Every child gets the current state again, not just the new one; the reentrant lock
            // allows the nested withLock.
            propagateStateToChildren(getState())
        }
    }

    fun removeChildSession(child: Session) {
        lock.withLock {
            childSessions.remove(child)
        }
    }

    fun getChildSessions(): List<Session> = lock.withLock {
        childSessions.toList()
    }

    fun areAllChildrenDone(): Boolean = lock.withLock {
        childSessions.all {
            it.getState() == State.STOPPED || it.getState() == State.EXPIRED
        }
    }

    private fun propagateStateToChildren(newState: State) {
        lock.withLock {
            childSessions.toList().forEach { child ->
                child.onParentStateChanged(newState)
            }
        }
    }

    protected open fun onParentStateChanged(newState: State) {
        // A READY parent moves only INIT children. A READY parent with an INIT parent of its own
        // has no effect on a child.
        if (getCurrentState() == State.EXPIRED || getCurrentState() == State.STOPPED) return

        when {
            newState == State.READY &&
                getCurrentState() == State.INIT -> {
                updateState(newState)
            }
            newState == State.EXPIRED -> {
                updateState(newState)
            }
            newState == State.STOPPED -> {
                updateState(newState)
            }
            newState == State.WILL_STOP -> {
                updateState(newState)
            }
        }
    }

    open fun onRequestSent() {
        rootSession?.onRequestSent()
    }

    fun updateState(newState: State) {
        // Skipping equal states stops listeners and children from being told about the same state
        // twice.
        if (getCurrentState() == newState) return
        setCurrentState(newState)
    }

    fun disposed() {
        lock.withLock {
            listeners.clear()
            childSessions.clear()
        }
        // The lists are cleared first; then this session leaves its root's children.
        rootSession?.removeChildSession(this)
    }

    sealed class State {
        object INIT : State()
        object READY : State()
        object WILL_STOP : State()
        object STOPPED : State()
        object EXPIRED : State()
    }
}
