/*
 * Applies playback progress to a spot row: without progress info the row passes through unchanged,
 * a fixed grid row gets the fraction on its matching episode item, and any other row becomes null.
 */
package dk.dr.radio.ui.page

import dk.dr.radio.ui.page.model.BaseSpotRow
import dk.dr.radio.ui.page.model.EpisodeFixedGridSpotItem
import dk.dr.radio.ui.page.model.FixedGridSpotItem
import dk.dr.radio.ui.page.model.FixedGridSpotRow

internal class FixedGridSpotRowUpdate :
    suspend (Pair<BaseSpotRow?, PageViewModel.ProgressInfo?>) -> BaseSpotRow? {
  override suspend fun invoke(pair: Pair<BaseSpotRow?, PageViewModel.ProgressInfo?>): BaseSpotRow? {
    val (row, info) = pair
    if (info == null) {
      return row
    }
    val gridRow = row as? FixedGridSpotRow
    if (gridRow != null) {
      // Show the playback progress on the episode that is being played
      val items: List<FixedGridSpotItem> = gridRow.items.map { item ->
        if (item is EpisodeFixedGridSpotItem && item.id == info.episodeId) {
          item.copy(progress = info.progressFraction)
        } else {
          item
        }
      }
      return gridRow.copy(items = items)
    }
    // So the same non-grid row comes back as itself while info is null, but as null once info is
    // present.
    return null
  }
}
