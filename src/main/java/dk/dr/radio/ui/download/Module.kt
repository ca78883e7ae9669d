/*
 * Koin module that creates a fresh DownloadActionSubViewModel per request.
 */
package dk.dr.radio.ui.download

import dk.dr.radio.core.SingleEventActionHandler
import kotlinx.coroutines.CoroutineScope
import org.koin.dsl.module

val downloadModule = module {
    // Callers pass these three parameters in this order via parametersOf, and getKoin() hands over
    // the container itself.
    factory { (actionHandler: SingleEventActionHandler, episodeId: String, coroutineScope: CoroutineScope) ->
        DownloadActionSubViewModel(
            actionHandler,
            episodeId,
            coroutineScope,
            get(),
            get(),
            get(),
            get(),
            getKoin()
        )
    }
}
