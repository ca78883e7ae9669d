/*
 * Shows the music tab as a Compose page inside a fragment. Koin builds a PageComposeViewModel from
 * the music menu title, a tab page keyed "musikopdagelse" with front-page content type, a row
 * header and 0. onCreateView hands that view model to PageScreen on the primary background colour.
 */
package dk.dr.radio.ui.page

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import dk.dr.radio.R
import dk.dr.radio.core.DRViewModel2
import dk.dr.radio.core.theme.DRTheme
import dk.dr.radio.core.tracking.SegmentTracker
import dk.dr.radio.core.util.compose.contentView
import dk.dr.radio.ui.page.ui.PageScreen
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class MusicFragment : PageFragment() {
    /**
     * The four parameters are passed by position, so their order must match what the Koin
     * definition for PageComposeViewModel reads.
     */
    private val viewModelDelegate by viewModel<PageComposeViewModel> {
        parametersOf(
            getString(R.string.menu_music_title),
            PageComposeViewModel.PageType.TabPage(SegmentTracker.ScreenType.ContentType.FRONT_PAGE, "musikopdagelse"),
            PageComposeViewModel.PageHeader.Row(getString(R.string.menu_music_title)),
            0
        )
    }
    /**
     * Both view model properties return the same lazy delegate, so the first access through either
     * one creates it.
     */
    override val viewModel: DRViewModel2 get() = pageViewModel
    protected override val pageViewModel: PageComposeViewModel get() = viewModelDelegate

    override fun trackScreenViewed() {
        segmentTracker.trackScreenViewed(SegmentTracker.ScreenType.MusicPage)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ComposeView? =
        contentView {
            PageScreen(
                pageViewModel,
                modifier = Modifier.background(DRTheme.colors.background.primary)
            )
        }

    /**
     * This override is empty and does not call super, so the base class's status bar styling is
     * skipped for this page.
     */
    override fun setStatusBarStyle() {
    }
}
