/*
 * Declares a Koin module, not created at start, for the series screen: a view model built from
 * navigation arguments plus injected services, and a factory for the per-episode item view models.
 * Both definitions pull their remaining dependencies from the container with get() and hand over
 * the container itself as koin.
 */
package dk.dr.radio.ui.series

import dk.dr.radio.core.SingleEventActionHandler
import dk.dr.radio.repository2.model.EpisodeModel
import kotlinx.coroutines.CoroutineScope
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

val seriesModule =
    module(createdAtStart = false) {
        // Callers must supply SeriesFragmentArgs as the only parameter; the tablet flag comes from
        // the definition qualified as isTablet.
        viewModel { (args: SeriesFragmentArgs) ->
            SeriesScreenViewModel(
                args = args,
                isTablet = get(named("isTablet")),
                koin = getKoin(),
                seriesRepository = get(),
                episodesRepository = get(),
                audioServiceConnection = get(),
                followManager = get(),
                messagingManager = get(),
                dataStore = get(),
                segmentTracker = get(),
            )
        }

        // Parameters are destructured by position, so callers must pass these five values in
        // exactly this order; the caller's coroutine scope becomes the item's lifecycleScope, and
        // each resolution builds a new item.
        factory { (
            seriesId: String,
            parentScreenName: String,
            episodeModel: EpisodeModel,
            viewModelScope: CoroutineScope,
            singleEventActionHandler: SingleEventActionHandler,
        ) ->

            SeriesGroupEpisodeItemViewModel(
                episodeModel = episodeModel,
                lifecycleScope = viewModelScope,
                singleEventActionHandler = singleEventActionHandler,
                seriesId = seriesId,
                parentScreenName = parentScreenName,
                audioServiceConnection = get(),
                koin = getKoin(),
                loginManager = get(),
                mediaMetadataManager = get(),
                stringResources = get(),
            )
        }
    }
