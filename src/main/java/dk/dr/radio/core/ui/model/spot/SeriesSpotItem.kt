/*
 * Spot item for a series that exposes whether the series is followed, as a StateFlow fed by
 * FollowManager.
 */
package dk.dr.radio.core.ui.model.spot

import dk.dr.radio.business2.FollowManager
import dk.dr.radio.core.SingleEventActionHandler
import dk.dr.radio.repository2.model.SeriesModel
import dk.dr.radio.repository2.model.isFavorite

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.stateIn

import org.koin.core.component.inject

class SeriesSpotItem(
    series: SeriesModel,
    actionHandler: SingleEventActionHandler,
    coroutineScope: CoroutineScope
) : BaseSpotItem(series, actionHandler) {
    override val spot: SeriesModel = series

    private val followManager: FollowManager by inject()

    /**
     * Follow state is looked up by the umbrella's id when the series has one, else by the series'
     * own id. The series' own favorite value is the state until the first emission, and upstream
     * is collected only while there are subscribers.
     */
    val isFollowingFlow: StateFlow<Boolean> = followManager.favoriteState(series.umbrella?.id ?: series.id)
            .mapLatest { it.isFavorite }
            .stateIn(coroutineScope, SharingStarted.WhileSubscribed(), series.favorite.isFavorite)
}
