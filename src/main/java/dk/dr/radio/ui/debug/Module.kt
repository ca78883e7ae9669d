/*
 * Koin module that creates a fresh DebugViewModel per request, resolving both arguments by type.
 */
package dk.dr.radio.ui.debug

import org.koin.dsl.module

val debugModule = module {
    factory {
        DebugViewModel(
            get(),
            get()
        )
    }
}
