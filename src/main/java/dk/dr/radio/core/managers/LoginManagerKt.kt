/*
 * Decides whether stored AppAuth state counts as a valid login.
 */
@file:JvmName("LoginManagerKt")

package dk.dr.radio.core.managers

import net.openid.appauth.AuthState

import timber.log.Timber

internal fun AuthState?.isAuthTokensValid(): Boolean {
  if (this == null) return false
  // A refresh token without an authorization response is logged, yet still yields false.
  if (refreshToken?.isNotEmpty() == true && lastAuthorizationResponse == null) {
    Timber.e(AuthException("Refresh token is not null, but lastAuthorizationResponse is null"))
  }
  return refreshToken?.isNotEmpty() == true && lastAuthorizationResponse != null
}
