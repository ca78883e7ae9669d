/*
 * Read-only holder of progress, metadata and track-list flag, constructible only inside this
 * module.
 */
package dk.dr.radio.ui.episode

import dk.dr.radio.resource.TextResource

class EpisodeUiStateInput internal constructor(
    val progressFraction: Float,
    val metadata: TextResource,
    val isShowingAllTrackItems: Boolean,
)
