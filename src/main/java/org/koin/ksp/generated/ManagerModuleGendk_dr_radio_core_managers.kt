/*
 * Registers the manager singletons with Koin: the extension property on ManagerModule returns the
 * module built below, where each definition builds its object once and resolves constructor
 * arguments from the container, some by string qualifier.
 */
package org.koin.ksp.generated

import org.koin.core.module.Module
import org.koin.core.qualifier.StringQualifier
import org.koin.dsl.bind
import org.koin.dsl.module

public val dk.dr.radio.core.managers.ManagerModule.module: Module get() = getDk_dr_radio_core_managers_ManagerModule()
public fun getDk_dr_radio_core_managers_ManagerModule() : Module = module {
	single<dk.dr.radio.core.managers.LoginManager> { 
		// Twelve arguments resolve at construction with get(); the last five use inject(), which
		// resolves lazily on first use.
		dk.dr.radio.core.managers.LoginManager(get(), get(qualifier=StringQualifier("ioScope")), get(), get(qualifier=StringQualifier("secureDataStore")), get(), get(), get(), get(), get(), get(), get(), get(), inject(), inject(), inject(), inject(), inject())
	} 
	// The bind makes requests for AuthorizationService return this same instance.
	single<dk.dr.radio.core.managers.DRAuthorizationService> { dk.dr.radio.core.managers.DRAuthorizationService(get()) }.bind<net.openid.appauth.AuthorizationService>()
	single<dk.dr.radio.core.managers.DialogManager> { dk.dr.radio.core.managers.DialogManager() }
	single<dk.dr.radio.core.managers.SurveyManager> { dk.dr.radio.core.managers.SurveyManager(get(), get(), get(), get(), get(qualifier=StringQualifier("isTablet"))) }
	// createdAtStart builds this when the container starts, not on first request.
	single<dk.dr.radio.core.managers.AccessibilityBusiness>(createdAtStart=true) { dk.dr.radio.core.managers.AccessibilityBusiness(get(), get(), get()) }
	// Requests for KoinComponent resolve to this SnackbarManager instance.
	single<dk.dr.radio.core.managers.SnackbarManager> { dk.dr.radio.core.managers.SnackbarManager(get(), get(), get(), get()) }.bind<org.koin.core.component.KoinComponent>()
}
