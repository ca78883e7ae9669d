/*
 * Keeps only the episode index points from a mixed list, in their original order.
 */
package dk.dr.radio.media

import dk.dr.radio.repository2.model.EpisodeIndexPointModel
import dk.dr.radio.repository2.model.IndexPointModel

suspend fun filterEpisodeIndexPoints(indexPoints: List<IndexPointModel>) =
    indexPoints.mapNotNull { it as? EpisodeIndexPointModel }
