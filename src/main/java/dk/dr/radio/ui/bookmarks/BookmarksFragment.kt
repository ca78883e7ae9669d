/*
 * Shows the bookmarked episodes screen: a fragment whose view is a Compose SimplePageScreen
 * filling the screen on the primary background, driven by a Koin-provided BookmarksViewModel, and
 * reporting its screen views to Segment as BookmarkedEpisodes.
 */
package dk.dr.radio.ui.bookmarks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import dk.dr.radio.core.DRFragment2
import dk.dr.radio.core.theme.DRTheme
import dk.dr.radio.core.tracking.SegmentTracker
import dk.dr.radio.core.util.compose.contentView
import dk.dr.radio.ui.page.ui.SimplePageScreen
import org.koin.androidx.viewmodel.ext.android.viewModel

class BookmarksFragment : DRFragment2() {

    /**
     * Koin creates this view model lazily on first access and keeps it for the fragment's
     * lifetime; it overrides the base class property.
     */
    override val viewModel: BookmarksViewModel by viewModel()

    override fun trackScreenViewed() {
        segmentTracker.trackScreenViewed(SegmentTracker.ScreenType.BookmarkedEpisodes)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ComposeView? =
        contentView {
            SimplePageScreen(
                viewModel = viewModel,
                modifier = Modifier
                    .fillMaxSize()
                    .background(DRTheme.colors.background.primary)
            )
        }
}
