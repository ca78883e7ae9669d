/*
 * Turns followed series into list-sized spot item view models fetched from Koin, each logging a
 * FAVORITE_OPENED event with its position when clicked. An empty series list yields a single
 * empty-state item.
 */
package dk.dr.radio.ui.mycontent

import dk.dr.radio.R
import dk.dr.radio.core.tracking.EventType
import dk.dr.radio.core.ui.BaseItemViewModel
import dk.dr.radio.core.ui.model.BaseSpotItemViewModel
import dk.dr.radio.core.ui.model.EmptyItemViewModel
import dk.dr.radio.repository2.model.SeriesModel
import dk.dr.radio.resource.drawable
import dk.dr.radio.resource.string
import dk.dr.radio.ui.component.SeriesSpotItemViewModel
import org.koin.core.component.get
import org.koin.core.parameter.parametersOf

internal suspend fun MyContentViewModel.favoriteSeriesItems(
    series: List<SeriesModel>
): List<BaseItemViewModel> = series.mapIndexed { index: Int, seriesModel: SeriesModel ->
    get<SeriesSpotItemViewModel> {
        // Koin parameters are positional, so this order must match what the
        // SeriesSpotItemViewModel definition reads.
        parametersOf(this, viewModelScope, seriesModel, BaseSpotItemViewModel.Size.LIST, null)
    }.apply {
        setOnClicked {
            // The index is reported one-based, so the third series in the list is tracked with
            // index 3.
            tracker.trackEvent(
                eventType = EventType.FAVORITE_OPENED,
                eventData = mapOf("index" to index + 1)
            )
        }
    }
}.ifEmpty {
    listOf(
        EmptyItemViewModel(
            title = string(R.string.my_page_empty_list_title_favourite),
            message = string(R.string.my_page_empty_list_body_favourite),
            icon = drawable(R.drawable.ic_favorite_16dp)
        )
    )
}
