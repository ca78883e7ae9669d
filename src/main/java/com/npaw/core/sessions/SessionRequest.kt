/*
 * Bundles a service name, its parameters, the owning session and success/failure callbacks, which
 * do nothing by default.
 */
package com.npaw.core.sessions

import com.npaw.shared.core.sessions.Session

internal data class SessionRequest(
    val service: String,
    val params: Map<String, String>,
    val session: Session,
    val onSuccessCallback: () -> Unit = {},
    val onFailCallback: () -> Unit = {},
)
