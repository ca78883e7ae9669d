/*
 * Marks a session expired when either the time since the last sent request exceeds timeoutMs or
 * the time since the first exceeds maxDurationMs. The session pushes EXPIRED into it as well.
 * onRequestSent records the times, and checkExpiration evaluates them on demand.
 */
package com.npaw.core.sessions

import com.npaw.shared.core.sessions.Session

class ExpirationManager(
    private val session: Session,
    private var timeoutMs: Long,
    private var maxDurationMs: Long,
) {
    private var lastRequestTime: Long? = null
    private var firstRequestTime: Long? = null
    private var isExpired = false

    fun onRequestSent() {
        val now = System.currentTimeMillis()
        if (firstRequestTime == null) {
            firstRequestTime = now
        }
        synchronized(this) {
            lastRequestTime = now
        }
    }

    /**
     * A non-null argument replaces the stored timeout, so callers can pass a value that follows
     * the current config.
     */
    fun checkExpiration(currentExpirationTimeoutMs: Long? = null) {
        synchronized(this) {
            currentExpirationTimeoutMs?.let {
                if (it != timeoutMs) {
                    timeoutMs = it
                }
            }
            val now = System.currentTimeMillis()

            val last = lastRequestTime
            val first = firstRequestTime

            // Both checks need a recorded time, so nothing expires before the first request.
            // Example: with timeoutMs 120000, a last request 130000 ms ago counts as expired.
            val timeoutExpired = (last != null && now - last > timeoutMs)
            val maxDurationExpired = (first != null && now - first > maxDurationMs)

            if (timeoutExpired || maxDurationExpired) {
                // Nothing here resets this flag, so once set it stays true.
                isExpired = true
                session.updateState(Session.State.EXPIRED)
            }
        }
    }

    fun isExpired(): Boolean {
        checkExpiration()

        return isExpired
    }
}
