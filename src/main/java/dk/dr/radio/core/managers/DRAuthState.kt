/*
 * Extends AppAuth's AuthState so that the service configuration stays fixed to what the app
 * supplies, refresh requests carry a fixed scope, and equality depends only on the three tokens.
 * jsonDeserialize rebuilds a stored state into this type by replaying its authorization and token
 * responses through update, and logs inconsistent input instead of failing.
 */
package dk.dr.radio.core.managers

import net.openid.appauth.AuthState
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationResponse
import net.openid.appauth.AuthorizationServiceConfiguration
import net.openid.appauth.TokenRequest
import timber.log.Timber

/**
 * [AuthState] that keeps and returns its own [AuthorizationServiceConfiguration] reference
 * and requests the app's scope when refreshing tokens.
 */
class DRAuthState(config: AuthorizationServiceConfiguration) :
    AuthState(config) {

    var config: AuthorizationServiceConfiguration = config

    override fun getAuthorizationServiceConfiguration(): AuthorizationServiceConfiguration = config

    override fun createTokenRefreshRequest(additionalParameters: Map<String, String>): TokenRequest {
        val authRequest = super.createTokenRefreshRequest(additionalParameters)

        // buildUpon copies the request fields into a new builder, and the scope set here replaces
        // whatever scope the refreshed request held.
        return authRequest.buildUpon().setScope("tracking openid profile").build()
    }

    /**
     * Derived from the ID, access and refresh tokens only, matching equals.
     */
    override fun hashCode(): Int {
        var result = idToken?.hashCode() ?: 0
        result = 31 * result + (accessToken?.hashCode() ?: 0)
        result = 31 * result + (refreshToken?.hashCode() ?: 0)

        // The authorizationServiceConfiguration contents are not included
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is DRAuthState) return false

        // Two states with equal tokens are equal even if their configurations or other fields
        // differ.
        return if (this.idToken != other.idToken) false else if (this.accessToken != other.accessToken) false else this.refreshToken == other.refreshToken
    }

    companion object {
        fun jsonDeserialize(
            jsonString: String,
            authorizationServiceConfiguration: AuthorizationServiceConfiguration,
        ): DRAuthState {
            val parsedAuthState = AuthState.jsonDeserialize(jsonString)

            // The caller's configuration is used, not the one stored in the JSON.
            val authState = DRAuthState(authorizationServiceConfiguration)
            if (!parsedAuthState.isAuthorized) {
                Timber.e("authState is not authorized, but is being deserialized")
            }

            if (parsedAuthState.lastAuthorizationResponse != null) {
                authState.update(parsedAuthState.lastAuthorizationResponse, null)
            } else {
                // The fallback keeps the exception argument non-null, so update never gets two
                // nulls.
                authState.update(
                    null as AuthorizationResponse?,
                    parsedAuthState.authorizationException
                        ?: AuthorizationException.GeneralErrors.NETWORK_ERROR,
                )
            }

            // Applied after the authorization response, because updating from an authorization
            // response discards earlier token state.
            if (parsedAuthState.lastTokenResponse != null) {
                authState.update(parsedAuthState.lastTokenResponse, null)
            } else {
                if (authState.lastAuthorizationResponse == null) {
                    Timber.e("jsonDeserialize: lastAuthorizationResponse is null")
                }

                // Logged, not thrown, so the state is still returned without tokens.
                Timber.e(AuthException("authState is not null in prefs, but lastTokenResponse and authorizationException are null\n$jsonString"))
            }

            return authState
        }
    }
}
