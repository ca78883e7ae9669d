/*
 * Shows the last-played episodes screen as a Compose page. The fragment gets its HistoryViewModel
 * from Koin and passes it to SimplePageScreen, which fills the screen on the theme's primary
 * background colour. Screen-view tracking reports the LastPlayedEpisodes screen type.
 */
package dk.dr.radio.ui.history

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

class HistoryFragment : DRFragment2() {
    override val viewModel: HistoryViewModel by viewModel()

    override fun trackScreenViewed() {
        // Unlike the live screen, no deeplink is sent with this screen view.
        segmentTracker.trackScreenViewed(SegmentTracker.ScreenType.LastPlayedEpisodes)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ComposeView? {
        return contentView {
            SimplePageScreen(
                viewModel = viewModel,
                modifier = Modifier
                    .fillMaxSize()
                    .background(DRTheme.colors.background.primary)
            )
        }
    }
}
