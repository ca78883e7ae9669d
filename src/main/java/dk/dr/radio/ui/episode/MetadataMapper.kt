/*
 * Turns a playback duration into the cell-size metadata text for one fixed episode. The text is
 * prefixed with the first category's title when one exists, and the two parts are joined by
 * pipeBetweenNonEmpty.
 */
package dk.dr.radio.ui.episode

import dk.dr.radio.core.ui.model.BaseSpotItemViewModel
import dk.dr.radio.extension.orEmpty
import dk.dr.radio.extension.pipeBetweenNonEmpty
import dk.dr.radio.repository2.model.EpisodeModel
import dk.dr.radio.repository2.model.getMetadata
import dk.dr.radio.resource.TextResource
import dk.dr.radio.resource.string

import java.time.Duration

/**
 * Creates flow transformer from the durations to the corresponding metadata.
 */
class MetadataMapper(private val episode: EpisodeModel) {
    operator fun invoke(duration: Duration): TextResource {
        // A copy with the new duration lets getMetadata reflect current progress while the stored
        // episode stays unchanged across calls.
        val episode = episode.copy(duration = duration)
        // An empty category list or a null title leaves this null, and orEmpty then supplies the
        // prefix.
        val categoryTitle = episode.categories
            .firstOrNull()
            ?.title
            ?.let(::string)
        return categoryTitle.orEmpty().pipeBetweenNonEmpty(episode.getMetadata(BaseSpotItemViewModel.Size.CELL))
    }
}
