/*
 * Tells whether a spot is an episode by checking its runtime type against EpisodeModel.
 */
package dk.dr.radio.ui.search

import dk.dr.radio.repository2.model.EpisodeModel
import dk.dr.radio.repository2.model.SpotModel

internal suspend fun SpotModel.isEpisodeSpot() = this is EpisodeModel
