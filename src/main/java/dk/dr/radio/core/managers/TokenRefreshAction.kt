/*
 * Adapts AppAuth's fresh-token action to a cancellable coroutine. It resumes with success when no
 * error is reported, and otherwise with a failure carrying the AuthorizationException.
 */
package dk.dr.radio.core.managers

import kotlin.coroutines.resume

import kotlinx.coroutines.CancellableContinuation

import net.openid.appauth.AuthState
import net.openid.appauth.AuthorizationException

internal class TokenRefreshAction(
  private val continuation: CancellableContinuation<Result<Unit>>
) : AuthState.AuthStateAction {
  override fun execute(
    accessToken: String?,
    idToken: String?,
    e: AuthorizationException?
  ) {
    // A callback that arrives after cancellation or completion is ignored rather than resuming the
    // continuation again.
    if (continuation.isActive)
      continuation.resume(
        if (e == null) Result.success(Unit)
        else Result.failure(e)
      )
  }
}
