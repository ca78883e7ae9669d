/*
 * Base for list items built from a SpotModel. It delegates every SingleEventActionHandler call to
 * the handler it is given and, as a KoinComponent, lets subclasses inject dependencies. create
 * picks the subclass by the spot's runtime type.
 */
package dk.dr.radio.core.ui.model.spot

import dk.dr.radio.core.SingleEventActionHandler
import dk.dr.radio.repository2.model.EpisodeModel
import dk.dr.radio.repository2.model.SeriesModel
import dk.dr.radio.repository2.model.SpotModel

import kotlinx.coroutines.CoroutineScope

import org.koin.core.component.KoinComponent

abstract class BaseSpotItem(
    open val spot: SpotModel,
    private val actionHandler: SingleEventActionHandler
) : SingleEventActionHandler by actionHandler, KoinComponent {
    companion object {
        /**
         * Any SpotModel other than an episode or a series throws IllegalArgumentException.
         */
        fun create(
            spot: SpotModel,
            actionHandler: SingleEventActionHandler,
            coroutineScope: CoroutineScope
        ): BaseSpotItem = when (spot) {
            is EpisodeModel -> EpisodeSpotItem(spot, actionHandler, coroutineScope)
            is SeriesModel -> SeriesSpotItem(spot, actionHandler, coroutineScope)
            else -> throw IllegalArgumentException("Unsupported SpotModel type")
        }
    }
}
