/*
 * A per-view child session that reuses the root session's config and is identified by root plus
 * viewId. Every sent request is forwarded to an ExpirationManager. Reading state, isActive or
 * isExpired first rechecks expiry with the current timeout.
 */
package com.npaw.core.sessions

import com.npaw.shared.core.sessions.Session

open class VideoSession(
    val viewId: Long,
    rootSession: Session,
) : Session(rootSession.config, rootSession) {

    /**
     * Maximum duration is fixed at 86,400,000 ms (24 hours) and does not depend on config.
     */
    private val expirationManager = ExpirationManager(this, sessionTimeoutMs, DEFAULT_MAX_DURATION_SESSION_MS)

    override fun onRequestSent() {
        super.onRequestSent()
        expirationManager?.onRequestSent()
    }

    /**
     * sessionTime is read as seconds and recomputed on each read, e.g. 30 gives 30000 ms; zero or
     * negative falls back to 120000 ms.
     */
    private val sessionTimeoutMs: Long
        get() = if (config.sessionTime > 0) {
            config.sessionTime * 1000L
        } else {
            DEFAULT_SESSION_TIMEOUT_MS
        }

    override val state: State
        get() {
            expirationManager?.checkExpiration(sessionTimeoutMs)

            return currentState
        }

    /**
     * If root renders as "abc" and viewId is 3, this gives "abc_3".
     */
    override val value: String
        get() = "${root}_${viewId}"

    override fun isActive(): Boolean {
        expirationManager?.checkExpiration(sessionTimeoutMs)

        return super.isActive()
    }

    override fun isExpired(): Boolean {
        expirationManager?.checkExpiration(sessionTimeoutMs)

        return super.isExpired()
    }

    companion object {
        private const val DEFAULT_SESSION_TIMEOUT_MS = 120_000L
        private const val DEFAULT_MAX_DURATION_SESSION_MS = 86_400_000L
    }
}
