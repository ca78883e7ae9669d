package dk.dr.radio.core

import dk.dr.radio.core.storage.HistoryManager

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Global manager for history
 */
val HistoryManagerDefinition = { scope: Scope, _: ParametersHolder ->
    HistoryManager(
        episodeRepository = scope.get(),
        audioConnection = scope.get()
    )
}
