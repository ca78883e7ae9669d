/*
 * Registers Koin factories that build the recent-section view models, each resolution returning a
 * new instance. Runtime values come from parametersOf, destructured by position, and the remaining
 * constructor arguments are resolved from the container by get(); the first factory also receives
 * the Koin instance itself.
 */
package dk.dr.radio.ui.recent

import dk.dr.radio.business2.model.LiveChannel
import dk.dr.radio.core.SingleEventActionHandler
import dk.dr.radio.core.tracking.TrackingExtra
import dk.dr.radio.repository2.model.EpisodeModel
import kotlinx.coroutines.CoroutineScope
import org.koin.dsl.module

val recentModule = module {
    // Callers must pass parametersOf in exactly this order, and filter may be null.
    factory { (scope: CoroutineScope, actionHandler: SingleEventActionHandler, trackingExtra: TrackingExtra, filter: String?) ->
        RecentSubViewModel(
            scope,
            actionHandler,
            trackingExtra,
            filter,
            get(),
            get(),
            getKoin(),
            get(),
        )
    }
    // The episode sits third and the tracking extra fourth, the reverse of the factory above, so
    // reusing that call site's argument order would fail.
    factory { (scope: CoroutineScope, actionHandler: SingleEventActionHandler, episode: EpisodeModel, trackingExtra: TrackingExtra) ->
        RecentEpisodeSubViewModel(
            scope,
            actionHandler,
            episode,
            trackingExtra,
            get(),
            get(),
            get(),
        )
    }
    // Same positional order as the episode factory, with the channel third, plus four
    // container-resolved dependencies.
    factory { (scope: CoroutineScope, actionHandler: SingleEventActionHandler, channel: LiveChannel, trackingExtra: TrackingExtra) ->
        RecentChannelSubViewModel(
            scope,
            actionHandler,
            channel,
            trackingExtra,
            get(),
            get(),
            get(),
            get(),
        )
    }
    // Takes no parameters and needs only one dependency from the container.
    factory {
        LoginSubViewModel(get())
    }
}
