/*
 * Shows an episode page in a bottom sheet, built with Compose from EpisodeViewModel. Koin creates
 * the view model from the navigation arguments, after leaving a Crashlytics breadcrumb with both
 * identifiers. Screen-view tracking waits for the first loaded page before it reports the episode
 * title and presentation URL.
 */
package dk.dr.radio.ui.episode

import android.app.Dialog
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import dk.dr.radio.core.DRFragment2
import dk.dr.radio.core.tracking.CrashlyticsHelper
import dk.dr.radio.core.tracking.SegmentTracker
import dk.dr.radio.core.ui.dialog2.MatchParentEnsuredBottomSheetDialog
import dk.dr.radio.core.util.compose.contentView
import dk.dr.radio.ui.episode.ui.EpisodeScreen
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.firstOrNull
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class EpisodeFragment : DRFragment2() {
    private val args: EpisodeFragmentArgs by navArgs()

    override val viewModel: EpisodeViewModel by viewModel {
        // This runs once, on first access of the lazy view model, so the breadcrumb marks its
        // creation with whichever of id and slug were passed.
        CrashlyticsHelper.leaveCrashBreadcrumb(
            this@EpisodeFragment,
            "viewModel created",
            "episodeId: ${args.episodeId} | episodeSlug: ${args.episodeSlug}"
        )
        parametersOf(args)
    }

    override fun trackScreenViewed() {
        lifecycleScope.launch {
            // Suspends until the page flow emits a non-null value; if the flow ends without one,
            // nothing is tracked. The coroutine is cancelled with the fragment's lifecycle.
            val episodePage = viewModel.episodePage.filterNotNull().firstOrNull() ?: return@launch
            segmentTracker.trackScreenViewed(
                SegmentTracker.ScreenType.Episode(
                    episodePage.episode.title,
                    episodePage.episode.presentationUrl?.let(Uri::parse)
                ),
                deeplink
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ComposeView? =
        contentView {
            EpisodeScreen(viewModel)
        }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        MatchParentEnsuredBottomSheetDialog(requireContext())

    // Leaves the status bar style unchanged for this screen.
    override fun setStatusBarStyle() {}
}
