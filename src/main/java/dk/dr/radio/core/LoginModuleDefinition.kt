/*
 * Adds the login bindings to a Koin module as singletons: DRPrefs, the AppAuth
 * AuthorizationService and LoginManager, whose factory reads the first two.
 */
package dk.dr.radio.core

import dk.dr.radio.core.managers.LoginManager
import dk.dr.radio.core.storage.DRPrefs
import net.openid.appauth.AuthorizationService
import org.koin.core.module.Module

internal object LoginModuleDefinition : (Module) -> Unit {
    override fun invoke(module: Module) {
        module.apply {
            single<DRPrefs>(definition = DRPrefsFactory)
            single<AuthorizationService>(definition = AuthorizationServiceFactory)
            single<LoginManager>(definition = LoginManagerFactory)
        }
    }
}
