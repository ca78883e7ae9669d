/*
 * Assembles the app's whole Koin startup from a fixed list of module classes. Each class is
 * instantiated and turned into a Module through its module property. koinConfiguration wraps a
 * caller's configuration block: it applies that block first through includes, then loads
 * getConfigurationModules() followed by the fixed list. startKoin runs the combined block against
 * Koin's default global context, so it belongs once per process, since starting the global context
 * twice throws.
 */
package org.koin.ksp.generated

import dk.dr.radio.api.APIModule
import dk.dr.radio.api2.API2Module
import dk.dr.radio.business2.Business2Module
import dk.dr.radio.core.AppModule
import dk.dr.radio.core.JsonModule
import dk.dr.radio.core.MoshiModule
import dk.dr.radio.core.RadioAppModule
import dk.dr.radio.core.datastore.DataStoreModule
import dk.dr.radio.core.forceupdate.ForceUpdateModule
import dk.dr.radio.core.inappreview.InAppReviewModule
import dk.dr.radio.core.managers.ManagerModule
import dk.dr.radio.core.navigation.NavigationModule
import dk.dr.radio.core.resources.ResourceModule
import dk.dr.radio.core.shortcuts.ShortcutModule
import dk.dr.radio.core.storage.StorageModule
import dk.dr.radio.core.tracking.TrackingModule
import dk.dr.radio.core.ui.dialog2.Dialog2Module
import dk.dr.radio.media.MediaModule
import dk.dr.radio.persistence2.DaoModule
import dk.dr.radio.player.AudioServiceModule
import dk.dr.radio.repository.RepoModule
import dk.dr.radio.repository2.Repository2Module
import dk.dr.radio.ui.FeatureModule
import dk.dr.radio.ui.live.LiveRadioModule
import dk.dr.radio.ui.root.MainModule
import dk.dr.radio.ui.splash.SplashModule
import dk.dr.radio.widget.WidgetModule

import org.koin.core.KoinApplication
import org.koin.core.module.Module
import org.koin.dsl.includes
import org.koin.mp.KoinPlatformTools

/**
 * Empty, so the loaded modules are exactly the fixed list of 26 in koinConfiguration.
 */
public fun RadioAppModule.getConfigurationModules(): List<Module> = emptyList()

/**
 * Add this configuration block in your Koin setup.
 */
public fun RadioAppModule.koinConfiguration(config: (KoinApplication.() -> Unit)): KoinApplication.() -> Unit = {
    // Include
    includes(config)
    // Modules
    modules(getConfigurationModules() + listOf(API2Module().module, APIModule().module, AppModule().module, AudioServiceModule().module, Business2Module().module, DaoModule().module, DataStoreModule().module, Dialog2Module().module, FeatureModule().module, ForceUpdateModule().module, InAppReviewModule().module, JsonModule().module, LiveRadioModule().module, MoshiModule().module, MainModule().module, ManagerModule().module, MediaModule().module, NavigationModule().module, RepoModule().module, Repository2Module().module, ResourceModule().module, ShortcutModule().module, SplashModule().module, StorageModule().module, TrackingModule().module, WidgetModule().module))
}

/**
 * Returns the started KoinApplication. The caller's block runs before any module is loaded, so
 * settings made there, such as a logger or the Android context, are already in place while the
 * modules are declared.
 */
public fun RadioAppModule.startKoin(config: (KoinApplication.() -> Unit)): KoinApplication =
    KoinPlatformTools.defaultContext().startKoin(koinConfiguration(config))
