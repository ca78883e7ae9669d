/*
 * Hosts the series screen as a Compose view and tracks page and screen views. The view model is
 * built from the navigation arguments, and its Koin parameter block logs a crash breadcrumb and a
 * PAGE_VIEW event before handing over the args. trackScreenViewed waits for the first loaded
 * series page before reporting the screen.
 */
package dk.dr.radio.ui.series

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import dk.dr.radio.core.DRFragment2
import dk.dr.radio.core.tracking.CrashlyticsHelper
import dk.dr.radio.core.tracking.DRTracker
import dk.dr.radio.core.tracking.EventType
import dk.dr.radio.core.tracking.SegmentTracker
import dk.dr.radio.core.util.compose.contentView
import dk.dr.radio.ui.series.ui.SeriesScreen
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class SeriesFragment : DRFragment2() {

    private val tracker: DRTracker by inject()

    private val args: SeriesFragmentArgs by navArgs()

    override val viewModel: SeriesScreenViewModel by viewModel {
        CrashlyticsHelper.leaveCrashBreadcrumb(
            this,
            "viewModel created",
            "seriesIdOrSlug: ${args.seriesIdOrSlug}",
        )

        tracker.trackEvent(
            EventType.PAGE_VIEW,
            mapOf("type" to "series", "urn" to args.seriesIdOrSlug),
        )

        // The whole args object becomes the view model definition's Koin parameter.
        parametersOf(args)
    }

    override fun trackScreenViewed() {
        lifecycleScope.launch {
            // filterNotNull plus firstOrNull suspends until the first non-null page arrives and
            // then tracks once. If that page has no series, nothing is sent, and the coroutine
            // ends with the fragment's lifecycle.
            viewModel.seriesPage.filterNotNull().firstOrNull()?.series?.let { series ->
                segmentTracker.trackScreenViewed(
                    SegmentTracker.ScreenType.Series(series.title, series.presentationUrl?.let(Uri::parse)),
                    deeplink = deeplink,
                )
            }
        }
    }

    override fun setStatusBarStyle() {
        // No-op
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): ComposeView? = contentView {
        SeriesScreen(viewModel)
    }
}
