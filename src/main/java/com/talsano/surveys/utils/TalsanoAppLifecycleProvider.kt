/*
 * Reports whether the app process is in the foreground and pushes changes to observers. It
 * registers itself with ProcessLifecycleOwner on construction, so onStart and onStop emit
 * FOREGROUND and BACKGROUND through lifecycleObservable, while currentState reads the process
 * lifecycle directly on each call.
 */
package com.talsano.surveys.utils

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner

import com.talsano.surveys.helpers.Observable

class TalsanoAppLifecycleProvider : AppLifecycleProvider, DefaultLifecycleObserver {

    private val lifecycleObservable = Observable<AppLifecycleState>()

    init {
        // Lifecycle.addObserver must run on the main thread, and a newly added observer is brought
        // up to the current state, so onStart can fire at once.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    override val currentState: AppLifecycleState
        get() = if (ProcessLifecycleOwner.get().lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            AppLifecycleState.FOREGROUND
        } else {
            AppLifecycleState.BACKGROUND
        }

    override fun observeLifecycleChanges(): Observable<AppLifecycleState> {
        return lifecycleObservable
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        lifecycleObservable.notifyObservers(AppLifecycleState.FOREGROUND)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        lifecycleObservable.notifyObservers(AppLifecycleState.BACKGROUND)
    }
}
