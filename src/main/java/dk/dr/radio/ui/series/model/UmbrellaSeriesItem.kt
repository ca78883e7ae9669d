/*
 * Holds the display data for one umbrella list entry; learnId and image may be null, and
 * data-class equality compares every field.
 */
package dk.dr.radio.ui.series.model

import dk.dr.radio.core.ui.model.BaseSpotItemViewModel
import dk.dr.radio.resource.TextResource

data class UmbrellaSeriesItem(
    val id: String,
    val learnId: String?,
    val title: String,
    val metadata: TextResource,
    val hasVideo: Boolean,
    val contentDescription: TextResource,
    val image: BaseSpotItemViewModel.Image?,
)
