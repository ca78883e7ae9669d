/*
 * Registers two Koin view-model factories for the episode screens. Each takes its navigation args
 * as a runtime parameter from the caller and pulls every other dependency from the Koin graph.
 */
package dk.dr.radio.ui.episode

import dk.dr.radio.ui.episode.tracks.TracksOverviewFragmentArgs
import dk.dr.radio.ui.episode.tracks.TracksOverviewScreenViewModel

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val episodeModule = module {
    // The args are destructured from the parametersOf list, so callers must pass an
    // EpisodeFragmentArgs as the first parameter.
    viewModel { (args: EpisodeFragmentArgs) ->
        EpisodeViewModel2(
            args=args,
            application=get(),
            player=get(),
            repository=get(),
            koin=getKoin(),
            loginManager=get(),
            pagesRepository=get(),
            dataStore=get(),
            tracker=get(),
            segmentTracker = get(),
        )
    }
    viewModel { (args: TracksOverviewFragmentArgs) ->
        TracksOverviewScreenViewModel(
            args = args,
            episodeManager = get(),
            player = get(),
        )
    }
}
