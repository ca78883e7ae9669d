/*
 * Renders the view model's fixed grid spot row through FeedItem with its padding, passing no
 * position-and-offset value.
 */
package dk.dr.radio.ui.page

import androidx.compose.runtime.Composable

import dk.dr.radio.databinding.ComposeInvocation
import dk.dr.radio.ui.page.ui.FeedItem

internal class FixedGridItemBind(private val model: PageViewModel.FixedGridItemViewModel) : ComposeInvocation {
  @Composable
  override fun invoke() {
    FeedItem(model.fixedGridSpotRow, padding = model.padding)
  }
}
