/*
 * Gives every SessionManagerListener callback an empty default body, so an implementer typed to
 * one Session subtype overrides only the session events it cares about and silently ignores the
 * rest.
 */
package dk.dr.radio.io.player.cast

import com.google.android.gms.cast.framework.Session
import com.google.android.gms.cast.framework.SessionManagerListener

interface DefaultSessionManagerListener<T : Session> : SessionManagerListener<T> {
    override fun onSessionStarting(session: T) {}
    override fun onSessionStarted(session: T, sessionId: String) {}
    override fun onSessionEnding(session: T) {}
    override fun onSessionStartFailed(session: T, error: Int) {}
    override fun onSessionResumed(session: T, wasSuspended: Boolean) {}
    override fun onSessionResuming(session: T, sessionId: String) {}
    override fun onSessionResumeFailed(session: T, error: Int) {}
    override fun onSessionSuspended(session: T, reason: Int) {}
    override fun onSessionEnded(session: T, error: Int) {}
}
