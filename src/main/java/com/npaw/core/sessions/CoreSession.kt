/*
 * Fetches the fast-data configuration on a background IO coroutine and moves the session from INIT
 * to READY once a config with a non-empty token arrives. Attempts are throttled by retryInterval
 * and guarded by an atomic flag, so at most one request runs at a time. An empty token or an
 * exception leaves the state at INIT, so a later call can try again.
 */
package com.npaw.core.sessions

import com.npaw.core.consumers.nqs.fastdata.FastDataService
import com.npaw.shared.core.sessions.Session
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CoreSession(
    private val fastDataService: FastDataService,
    private val retryInterval: Long = 1000,
) : Session(fastDataService.getDefaultFastDataConfig(), null) {

    private var lastRequestTime: Long = 0L
    private val isRequestingConfig = AtomicBoolean(false)

    init {
        init()
    }

    override fun init() {
        requestConfig()
    }

    private fun requestConfig() {
        val currentTime = System.currentTimeMillis()
        // Three gates: the state is still INIT, at least retryInterval ms have passed (with the
        // default 1000, a call 600 ms after the last attempt is skipped), and the flag is claimed;
        // the flag is checked last so it is only set once the first two pass.
        if ((currentState == State.INIT) &&
            (currentTime - lastRequestTime >= retryInterval) &&
            isRequestingConfig.compareAndSet(false, true)
        ) {
            // Recorded before launching, so the throttle counts from when an attempt starts, not
            // from when it ends.
            lastRequestTime = currentTime

            CoroutineScope(Dispatchers.IO).launch {
                try {
                    val fastDataConfig = fastDataService.requestConfig()

                    if (fastDataConfig.token.isNullOrEmpty()) {
                        updateState(State.INIT)
                    } else {
                        setConfig(fastDataConfig)
                        // Only promotes from INIT, so a state set while the request ran is not
                        // overwritten.
                        if (state == State.INIT) {
                            updateState(State.READY)
                        }
                    }
                } catch (e: Exception) {
                    updateState(State.INIT)
                }
            }.invokeOnCompletion {
                // Runs after success, an empty token or an exception alike, so the next call can
                // start a new request.
                isRequestingConfig.set(false)
            }
        }
    }
}
