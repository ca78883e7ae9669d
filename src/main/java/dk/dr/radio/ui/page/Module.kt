/*
 * Koin module building the page view model from caller parameters and injected dependencies.
 */
package dk.dr.radio.ui.page

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val pageModule = module(override = true) {
    // Callers pass these four values positionally; getKoin() passes the container itself.
    viewModel { (channelSlug: String, programSlug: String, id: String, highlightComments: Boolean) ->
        PageViewModel(
            channelSlug,
            programSlug,
            id,
            highlightComments,
            get(),
            getKoin(),
            get(),
            get()
        )
    }
}
