/*
 * Converts an episode model to an episode cell through toEpisodeItem, the same conversion that
 * episodeItemFor uses.
 */
package dk.dr.radio.ui.series

import dk.dr.radio.repository2.model.EpisodeModel
import dk.dr.radio.ui.page.model.EpisodeCell
import kotlinx.coroutines.CoroutineScope

private fun SeriesScreenViewModel.searchItemFor(
    model: EpisodeModel,
    itemScope: CoroutineScope,
): EpisodeCell = model.toEpisodeItem(itemScope)
