/*
 * Declares two dialog view models for Koin, each also resolvable as DRViewModel2, and exposes the
 * module through Dialog2Module.module.
 */
@file:JvmName("Dialog2ModuleGendk_dr_radio_core_ui_dialog2Kt")

package org.koin.ksp.generated

import dk.dr.radio.core.DRViewModel2
import dk.dr.radio.core.ui.dialog2.ActionsDialogViewModel
import dk.dr.radio.core.ui.dialog2.DRDialogFragment2Args
import dk.dr.radio.core.ui.dialog2.DRDialogScreenViewModel2
import dk.dr.radio.core.ui.dialog2.Dialog2Module
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module

val dk_dr_radio_core_ui_dialog2_Dialog2Module: Module
    get() = module {
        // ActionsDialogViewModel takes no constructor arguments, so nothing is resolved from the
        // container here.
        viewModel { _ -> ActionsDialogViewModel() } bind DRViewModel2::class
        // The arguments are read from the parameters supplied at lookup time, by position, so
        // callers must pass a DRDialogFragment2Args first; the second constructor argument is
        // resolved from the container.
        viewModel { (args: DRDialogFragment2Args) -> DRDialogScreenViewModel2(args, get()) } bind DRViewModel2::class
    }

val Dialog2Module.module: Module
    get() = dk_dr_radio_core_ui_dialog2_Dialog2Module
