/*
 * Koin definitions for the shortcut manager and four view models, collected into one module. Each
 * define function registers a constructor call whose arguments Koin resolves by type with get().
 * The shortcut manager is one shared instance, while each view model is built anew on every
 * request. The splash view model's fifth argument is looked up by a string qualifier rather than
 * by type alone.
 */
package org.koin.ksp.generated

import dk.dr.radio.core.navigation.NavigationBarViewModel
import dk.dr.radio.core.shortcuts.DRShortcutManager
import dk.dr.radio.ui.consent.ConsentScreenViewModel
import dk.dr.radio.ui.root.MainViewModel
import dk.dr.radio.ui.splash.SplashViewModel

import org.koin.core.definition.KoinDefinition
import org.koin.core.module.Module
import org.koin.core.qualifier.StringQualifier
import org.koin.dsl.module

public fun Module.defineDkDrRadioCoreShortcutsDRShortcutManager(): KoinDefinition<DRShortcutManager> {
  return single { _ -> DRShortcutManager(get(), get(), get()) }
}

public fun Module.defineDkDrRadioCoreNavigationNavigationBarViewModel(): KoinDefinition<NavigationBarViewModel> {
  return factory { _ -> NavigationBarViewModel() }
}

public fun Module.defineDkDrRadioUiConsentConsentScreenViewModel(): KoinDefinition<ConsentScreenViewModel> {
  return factory { _ -> ConsentScreenViewModel(get(), get(), get()) }
}

public fun Module.defineDkDrRadioUiRootMainViewModel(): KoinDefinition<MainViewModel> {
  return factory { _ ->
    MainViewModel(get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get())
  }
}

public fun Module.defineDkDrRadioUiSplashSplashViewModel(): KoinDefinition<SplashViewModel> {
  return factory { _ ->
    SplashViewModel(get(), get(), get(), get(), get(StringQualifier("appInstanceUUID")), get(), get(), get())
  }
}

public val _defaultModule: Module
  get() = module {
    defineDkDrRadioCoreShortcutsDRShortcutManager()
    defineDkDrRadioCoreNavigationNavigationBarViewModel()
    defineDkDrRadioUiConsentConsentScreenViewModel()
    defineDkDrRadioUiRootMainViewModel()
    defineDkDrRadioUiSplashSplashViewModel()
  }

public val defaultModule: Module
  get() = _defaultModule
