/*
 * Builds an episode cell from an episode model by passing the given coroutine scope to
 * toEpisodeItem.
 */
package dk.dr.radio.ui.series

import dk.dr.radio.repository2.model.EpisodeModel
import dk.dr.radio.ui.page.model.EpisodeCell
import kotlinx.coroutines.CoroutineScope

private fun SeriesScreenViewModel.episodeItemFor(
    model: EpisodeModel,
    itemScope: CoroutineScope,
): EpisodeCell = model.toEpisodeItem(itemScope)
