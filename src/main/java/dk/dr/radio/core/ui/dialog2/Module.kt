package dk.dr.radio.core.ui.dialog2

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * override = true lets these definitions replace existing ones of the same type.
 */
val dialog2Module = module(override = true) {
    viewModel { (args: DRDialogFragment2Args) ->
        DRDialogScreenViewModel2(get(), args)
    }
    viewModel { ActionsDialogViewModel() }
}
