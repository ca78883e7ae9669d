/*
 * Registers DebugViewModel as a Koin view model whose two constructor arguments are resolved from
 * the container, and makes that module reachable as DebugModule.module.
 */
@file:JvmName("DebugModuleGendk_dr_radio_ui_debugKt")

package org.koin.ksp.generated

import dk.dr.radio.core.DRViewModel2
import dk.dr.radio.core.ui.model.ColumnItemViewModel
import dk.dr.radio.ui.debug.DebugModule
import dk.dr.radio.ui.debug.DebugViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.binds
import org.koin.dsl.module

/**
 * Each read runs the module builder again, so every caller gets a new Module, not a shared one.
 */
val dk_dr_radio_ui_debug_DebugModule: Module
    get() = module {
        // binds lets this one definition also answer requests for ColumnItemViewModel or
        // DRViewModel2.
        viewModel { _ -> DebugViewModel(get(), get()) } binds arrayOf(ColumnItemViewModel::class, DRViewModel2::class)
    }

val DebugModule.module: Module
    get() = dk_dr_radio_ui_debug_DebugModule
