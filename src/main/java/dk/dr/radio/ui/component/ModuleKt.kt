/*
 * Declares a Koin module of factories that build spot item view models from positional parameters
 * supplied by the caller, and takes the remaining constructor arguments from the container.
 * Passing override = true lets these definitions replace earlier ones for the same types.
 */
package dk.dr.radio.ui.component

import dk.dr.radio.core.SingleEventActionHandler
import dk.dr.radio.core.ui.model.BaseSpotItemViewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

// The trailing index parameter is optional; it falls back to -1 when absent.
val componentModule = module(override = true) {
    // Parameters are read by position: action handler, category, then the optional size and index.
    // A value of the wrong type in slot 2 or 3 becomes null or -1 through the safe cast.
    factory { params ->
        CategorySpotItemViewModel(
            actionHandler = params[0],
            category = params[1],
            size = params.values.getOrNull(2) as? BaseSpotItemViewModel.Size,
            index = params.values.getOrNull(3) as? Int ?: -1
        )
    }

    // Episode spots take a coroutine scope in slot 1, which moves size and index to slots 3 and 4.
    factory { params ->
        EpisodeSpotItemViewModel(
            actionHandler = params[0],
            coroutineScope = params[1],
            episode = params[2],
            size = params.values.getOrNull(3) as? BaseSpotItemViewModel.Size,
            index = params.values.getOrNull(4) as? Int ?: -1,
            isTablet = get(named("isTablet")),
            audioServiceConnection = get()
        )
    }

    // Size in slot 3 is required here, because params[3] is read directly rather than through
    // getOrNull.
    factory { params ->
        val actionHandler: SingleEventActionHandler = params[0]
        SeriesSpotItemViewModel(
            actionHandler = actionHandler,
            coroutineScope = params[1],
            series = params[2],
            size = params[3],
            rowIndex = params.values.getOrNull(4) as? Int ?: -1,
            isTablet = get(named("isTablet")),
            koin = get(),
            followManager = get(),
        )
    }

    // Unlike the other spots, a missing index stays null here rather than -1.
    factory { params ->
        LiveEventSpotItemViewModel(
            actionHandler = params[0],
            coroutineScope = params[1],
            liveEvent = params[2],
            size = params[3],
            index = params.values.getOrNull(4) as? Int,
            isTablet = get(named("isTablet")),
            notificationManager = get(),
        )
    }
}
