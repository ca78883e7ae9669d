package dk.dr.radio.core

import dk.dr.radio.business.episode.EpisodeManager

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Global episode manager
 */
val EpisodeManagerDefinition = { scope: Scope, _: ParametersHolder ->
    EpisodeManager(
        historyManager = scope.get(),
        legacyEpisodeRepository = scope.get(),
        preferences = scope.get(),
    )
}
