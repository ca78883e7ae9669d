/*
 * Picks the id of the first square image asset of an episode, or null when no asset matches that
 * ratio.
 */
package dk.dr.radio.ui.episode

import dk.dr.radio.extension.firstMatchingRatio
import dk.dr.radio.repository2.model.EpisodePageModel
import dk.dr.radio.repository2.model.ImageAssetModel

suspend fun imageId(model: EpisodePageModel): String? {
    return model.episode.imageAssets.firstMatchingRatio(ImageAssetModel.RatioModel.SQUARE)?.id
}
