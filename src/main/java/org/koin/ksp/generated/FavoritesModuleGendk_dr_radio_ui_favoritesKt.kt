/*
 * Registers FavoritesViewModel with Koin, resolving its three constructor arguments from the
 * container, and exposes the module as FavoritesModule.module.
 */
@file:JvmName("FavoritesModuleGendk_dr_radio_ui_favoritesKt")

package org.koin.ksp.generated

import dk.dr.radio.ui.favorites.FavoritesModule
import dk.dr.radio.ui.favorites.FavoritesViewModel
import dk.dr.radio.ui.page.SimplePageViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module

val dk_dr_radio_ui_favorites_FavoritesModule: Module
    get() = module {
        // Code that asks for a SimplePageViewModel also receives this FavoritesViewModel through
        // the bind.
        viewModel { _ -> FavoritesViewModel(get(), get(), get()) } bind SimplePageViewModel::class
    }

val FavoritesModule.module: Module
    get() = dk_dr_radio_ui_favorites_FavoritesModule
