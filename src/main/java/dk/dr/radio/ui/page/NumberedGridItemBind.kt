/*
 * Renders a numbered grid item in Compose by passing its spot row, padding and scroll state to
 * FeedItem.
 */
package dk.dr.radio.ui.page

import androidx.compose.runtime.Composable

import dk.dr.radio.databinding.ComposeInvocation
import dk.dr.radio.ui.page.ui.FeedItem

internal class NumberedGridItemBind(
    private val viewModel: PageViewModel.NumberedGridItemViewModel
) : ComposeInvocation {
    @Composable
    override fun invoke() {
        // Unlike the large spot binding, this one also passes the current position and offset.
        FeedItem(
            baseSpotRow = viewModel.numberedGridSpotRow,
            padding = viewModel.padding,
            currentPositionAndOffset = viewModel.currentPositionAndOffset
        )
    }
}
