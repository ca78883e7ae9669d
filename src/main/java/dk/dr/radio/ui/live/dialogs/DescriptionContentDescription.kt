/*
 * Builds the accessibility text for a spot's description from the subtitle's current value.
 */
package dk.dr.radio.ui.live.dialogs

import dk.dr.radio.R
import dk.dr.radio.core.ui.model.BaseSpotItemViewModel
import dk.dr.radio.resource.TextResource
import dk.dr.radio.resource.string

suspend fun BaseSpotItemViewModel.descriptionContentDescription(): TextResource =
    subtitle.value.let { description ->
        if (description.isEmpty) {
            string(R.string.epg_overlay_no_description)
        } else {
            string(R.string.accessibility_epg_details_entry_description, description)
        }
    }
