package dk.dr.radio.ui.component

import dk.dr.radio.core.SingleEventActionHandler
import dk.dr.radio.core.ui.model.BaseSpotItemViewModel
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import org.koin.dsl.module

// Trailing size and index parameters are optional; index falls back to -1 when absent.
val componentModule = module(override = true) {
    // With no coroutine scope, size and index sit at positions 2 and 3; a wrong-typed value counts
    // as absent.
    factory { p ->
        CategorySpotItemViewModel(
            actionHandler = p[0],
            category = p[1],
            size = p.values.getOrNull(2) as? BaseSpotItemViewModel.Size,
            index = p.values.getOrNull(3) as? Int ?: -1
        )
    }

    factory { p ->
        EpisodeSpotItemViewModel(
            actionHandler = p[0],
            coroutineScope = p[1],
            episode = p[2],
            size = p.values.getOrNull(3) as? BaseSpotItemViewModel.Size,
            index = p.values.getOrNull(4) as? Int ?: -1,
            isTablet = get(named("isTablet")),
            audioServiceConnection = get()
        )
    }

    factory { p ->
        val actionHandler: SingleEventActionHandler = p[0]
        SeriesSpotItemViewModel(
            actionHandler = actionHandler,
            coroutineScope = p[1],
            series = p[2],
            size = p.values.getOrNull(3) as? BaseSpotItemViewModel.Size,
            index = p.values.getOrNull(4) as? Int ?: -1,
            isTablet = get(named("isTablet")),
            followUseCase = get {
                // The follow use case gets the caller's handler, so its events reach the same
                // handler.
                parametersOf(
                    actionHandler,
                ) },
            followManager = get(),
        )
    }

    // Unlike the other spots, size is required here and a missing index stays null rather than -1.
    factory { p ->
        LiveEventSpotItemViewModel(
            actionHandler = p[0],
            coroutineScope = p[1],
            liveEvent = p[2],
            size = p[3],
            index = p.values.getOrNull(4) as? Int,
            isTablet = get(named("isTablet")),
            notificationManager = get(),
        )
    }
}
