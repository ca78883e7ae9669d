package dk.dr.radio.ui.page

import dk.dr.radio.ui.page.model.BaseSpotRow

// Pairs the spot row with the current progress info
internal object FixedGridSpotRowPair : suspend (BaseSpotRow?, PageViewModel.ProgressInfo?) ->
    Pair<BaseSpotRow?, PageViewModel.ProgressInfo?> {
  override suspend fun invoke(row: BaseSpotRow?,
      info: PageViewModel.ProgressInfo?): Pair<BaseSpotRow?, PageViewModel.ProgressInfo?> {
    // Either value may be null; FixedGridSpotRowUpdate decides how nulls are handled.
    return Pair(row, info)
  }
}
