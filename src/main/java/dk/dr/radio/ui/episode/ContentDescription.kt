/*
 * Builds a text resource for an episode page by joining the episode label, turned into a sentence
 * and followed by a space, with the episode title.
 */
package dk.dr.radio.ui.episode

import dk.dr.radio.R
import dk.dr.radio.extension.plus
import dk.dr.radio.extension.sentence
import dk.dr.radio.extension.space
import dk.dr.radio.repository2.model.EpisodePageModel
import dk.dr.radio.resource.TextResource
import dk.dr.radio.resource.string

suspend fun contentDescription(model: EpisodePageModel): TextResource {
    return string(R.string.episode_label).sentence().space() + string(model.episode.title)
}
