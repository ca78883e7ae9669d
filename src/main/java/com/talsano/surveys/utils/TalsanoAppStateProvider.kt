/*
 * Merges network availability and app foreground state into one AppState. Whenever either source
 * reports a change, both are read again and a fresh snapshot is pushed to appStateObservable.
 */
package com.talsano.surveys.utils

import com.talsano.surveys.helpers.NetworkStateProvider
import com.talsano.surveys.helpers.Observable

class TalsanoAppStateProvider(
    private val networkStateProvider: NetworkStateProvider,
    private val appLifecycleProvider: AppLifecycleProvider
) : AppStateProvider {

    private val appStateObservable = Observable<AppState>()

    override val currentState: AppState
        get() {
            return AppState(
                isNetworkAvailable = networkStateProvider.isNetworkAvailable(),
                isAppOnForeground = appLifecycleProvider.currentState == AppLifecycleState.FOREGROUND
            )
        }

    init {
        // The payload of each event is ignored and currentState is recomputed from both providers,
        // so identical states can be emitted twice in a row.
        networkStateProvider.observeNetworkChanges().addObserver {
            emitCurrentState()
        }
        appLifecycleProvider.observeLifecycleChanges().addObserver {
            emitCurrentState()
        }
    }

    override fun observeAppStateChanges(): Observable<AppState> {
        return appStateObservable
    }

    private fun emitCurrentState() {
        appStateObservable.notifyObservers(currentState)
    }
}
