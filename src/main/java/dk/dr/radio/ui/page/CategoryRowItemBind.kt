/*
 * Renders the view model's category row through FeedItem, passing along its padding and current
 * position-and-offset value.
 */
package dk.dr.radio.ui.page

import androidx.compose.runtime.Composable

import dk.dr.radio.databinding.ComposeInvocation
import dk.dr.radio.ui.page.ui.FeedItem

internal class CategoryRowItemBind(private val model: PageViewModel.CategoryRowItemViewModel) : ComposeInvocation {
  @Composable
  override fun invoke() {
    FeedItem(model.categoryRow, padding = model.padding,
        currentPositionAndOffset = model.currentPositionAndOffset)
  }
}
