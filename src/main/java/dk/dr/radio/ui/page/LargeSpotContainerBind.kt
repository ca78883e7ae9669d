/*
 * Renders the large spot container in Compose by passing its current spot row and padding to
 * FeedItem.
 */
package dk.dr.radio.ui.page

import androidx.compose.runtime.Composable

import dk.dr.radio.databinding.ComposeInvocation
import dk.dr.radio.ui.page.ui.FeedItem

internal class LargeSpotContainerBind(
    private val viewModel: PageViewModel.LargeSpotContainerViewModel
) : ComposeInvocation {
    @Composable
    override fun invoke() {
        // No scroll position is passed here.
        FeedItem(
            baseSpotRow = viewModel.largeSpot,
            padding = viewModel.padding
        )
    }
}
