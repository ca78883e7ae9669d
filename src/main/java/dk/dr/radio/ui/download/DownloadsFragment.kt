/*
 * Hosts the downloads screen in a fragment. It reads the navigation arguments and hands them to
 * the view model that Koin provides. It reports the screen view to the segment tracker and renders
 * DownloadsScreen in Compose, filling the view with the primary background colour.
 */
package dk.dr.radio.ui.download

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Modifier
import androidx.navigation.fragment.navArgs

import dk.dr.radio.core.DRFragment2
import dk.dr.radio.core.theme.DRTheme
import dk.dr.radio.core.tracking.SegmentTracker
import dk.dr.radio.core.util.compose.contentView
import dk.dr.radio.ui.download.ui.DownloadsScreen

import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class DownloadsFragment : DRFragment2() {

    override val viewModel: DownloadsViewModel by viewModel {
        // The whole args object, including a series id that may be null, is the view model's
        // construction parameter, so the view model learns whether a single series was chosen.
        parametersOf(navArgs<DownloadsFragmentArgs>().value)
    }

    override fun trackScreenViewed() {
        val value = navArgs<DownloadsFragmentArgs>().value
        // With no series id, the view is tracked as the overall downloads list. Otherwise it is
        // tracked as one series' downloaded episodes, and the title passed along may still be
        // null.
        if (value.seriesId == null) {
            segmentTracker.trackScreenViewed(SegmentTracker.ScreenType.Downloads)
        } else {
            segmentTracker.trackScreenViewed(
                SegmentTracker.ScreenType.DownloadedEpisodes(value.seriesId, value.seriesTitle)
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = contentView {
        DownloadsScreen(
            viewModel = viewModel,
            modifier = Modifier
                .fillMaxSize()
                .background(DRTheme.colors.background.primary),
        )
    }
}
