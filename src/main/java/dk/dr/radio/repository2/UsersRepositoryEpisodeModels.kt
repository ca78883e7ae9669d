/*
 * Turns stored episodes into episode models, one per item, in list order.
 */
package dk.dr.radio.repository2

import dk.dr.radio.persistence2.model.pojo2.EpisodeWithMore
import dk.dr.radio.repository2.model.toEpisodeModel

internal suspend fun List<EpisodeWithMore>.toEpisodeModels() = map { it.toEpisodeModel() }
