package dk.dr.radio.ui.audiolog

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * Override lets these definitions replace earlier ones of the same type.
 */
val audioLogModule = module(override = true) {
    viewModel { AudioLogViewModel(get(), getKoin()) }
}
