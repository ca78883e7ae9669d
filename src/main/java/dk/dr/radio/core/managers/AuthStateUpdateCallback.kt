/*
 * Bridges an AppAuth token-request callback into a suspended coroutine, handing back the same
 * DRAuthState object it was given.
 */
package dk.dr.radio.core.managers

import kotlin.Result
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationService
import net.openid.appauth.TokenResponse

internal class AuthStateUpdateCallback(
  private val authStateLoginWCode: DRAuthState,
  private val continuation: Continuation<DRAuthState>
) : AuthorizationService.TokenResponseCallback {

  override fun onTokenRequestCompleted(
    response: TokenResponse?,
    e: AuthorizationException?
  ) {

    // The response or error is applied before resuming, so the resumed caller sees the updated
    // state.
    authStateLoginWCode.update(response, e)
    continuation.resume(authStateLoginWCode)
  }
}
