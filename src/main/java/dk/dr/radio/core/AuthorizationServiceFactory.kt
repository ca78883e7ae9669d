/*
 * Koin factory that creates the AppAuth AuthorizationService from the bound Context;
 * LoginModuleDefinition registers it as a singleton, so one instance is shared.
 */
package dk.dr.radio.core

import android.content.Context
import net.openid.appauth.AuthorizationService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AuthorizationServiceFactory : Function2<Scope, ParametersHolder, AuthorizationService> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): AuthorizationService =
        AuthorizationService(scope.get<Context>())
}
