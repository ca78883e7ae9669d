/*
 * Supplies the two dialog view models to Koin; the screen one gets runtime arguments.
 */
package dk.dr.radio.core.ui.dialog2

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val dialog2Module = module {
    viewModel { (args: DRDialogFragment2Args) ->
        DRDialogScreenViewModel2(args, get())
    }
    viewModel { ActionsDialogViewModel() }
}
