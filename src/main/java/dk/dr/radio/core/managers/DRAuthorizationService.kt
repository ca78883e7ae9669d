/*
 * AppAuth service that sends requests through DRAuthConnectionBuilder by default. It wraps each
 * token-request callback so that a network error leaves a crash breadcrumb before the original
 * callback runs.
 */
package dk.dr.radio.core.managers

import android.content.Context
import dk.dr.radio.core.tracking.CrashlyticsHelper
import net.openid.appauth.AppAuthConfiguration
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationService
import net.openid.appauth.ClientAuthentication
import net.openid.appauth.TokenRequest

class DRAuthorizationService(
    context: Context,
    appAuthConfig: AppAuthConfiguration = AppAuthConfiguration.Builder()
        .setConnectionBuilder(DRAuthConnectionBuilder.INSTANCE)
        .build(),
) : AuthorizationService(context, appAuthConfig) {

    override fun performTokenRequest(
        request: TokenRequest,
        clientAuthentication: ClientAuthentication,
        callback: AuthorizationService.TokenResponseCallback,
    ) {
        super.performTokenRequest(request, clientAuthentication, callback.logExceptionCallback())
    }

    private fun AuthorizationService.TokenResponseCallback.logExceptionCallback() =
        AuthorizationService.TokenResponseCallback { response, exception ->
            if (exception?.type == AuthorizationException.TYPE_GENERAL_ERROR && exception.code == AuthorizationException.GeneralErrors.NETWORK_ERROR.code) {
                CrashlyticsHelper.leaveCrashBreadcrumb(this@DRAuthorizationService, "performTokenRequest, requestId -> ${exception.message}")
            }

            // Inside the SAM lambda, this is the wrapped callback, so the result always reaches
            // it, error or not.
            this.onTokenRequestCompleted(response, exception)
        }
}
