/*
 * Copies a TokenRequest's fields into a fresh builder with a fixed scope, so callers can change it
 * and build a new request.
 */
package dk.dr.radio.core.managers

import net.openid.appauth.TokenRequest

internal fun TokenRequest.buildUpon(): TokenRequest.Builder {
    val builder = TokenRequest.Builder(configuration, clientId)
    builder.setScope("tracking openid profile")

    builder.setGrantType(grantType)
    builder.setRedirectUri(redirectUri)
    builder.setAuthorizationCode(authorizationCode)
    builder.setRefreshToken(refreshToken)
    builder.setCodeVerifier(codeVerifier)
    builder.setAdditionalParameters(additionalParameters)

    return builder
}
