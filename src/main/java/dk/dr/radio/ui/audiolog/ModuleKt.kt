/*
 * Registers a Koin module that builds AudioLogViewModel from one injected dependency.
 */
package dk.dr.radio.ui.audiolog

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val audioLogModule = module {
    viewModel { AudioLogViewModel(get()) }
}
