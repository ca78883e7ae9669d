/*
 * Shows a list screen whose view model is built from the navigation arguments. Each call to
 * trackScreenViewed sends one screen-view event. If the arguments carry neither a list id nor a
 * deeplink, the event is built straight from the arguments. Otherwise it waits for the view
 * model's first loaded list. Either way, the screen data is stored on the view model before the
 * event is sent.
 */
package dk.dr.radio.ui.filtered_list

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import dk.dr.radio.core.DRFragment2
import dk.dr.radio.core.tracking.SegmentTracker
import dk.dr.radio.databinding.FilteredListScreenBinding
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class PageListFragment : DRFragment2() {
    private val args: PageListFragmentArgs by navArgs()
    /**
     * Koin passes the parsed arguments to the view model's constructor, so the fragment's
     * arguments must be set before viewModel is first read.
     */
    override val viewModel: PageListViewModel by viewModel { parametersOf(args) }

    override fun trackScreenViewed() {
        // The deeplink is read once, when tracking starts, and reused by the coroutine in either
        // branch.
        val deeplink = this.deeplink
        lifecycleScope.launch {
            // With no list to wait for, the title and presentation URL come from the arguments,
            // and the list id in the event is null.
            if (args.listId == null && args.deeplink == null) {
                val presentationUrl = args.pageTrackingData.presentationUrl
                val pageTitle = args.title.asText(requireContext()).toString()

                val screenData = SegmentTracker.ScreenType.LandingPage(
                    presentationUrl, null, pageTitle
                )
                viewModel.screenType = screenData
                segmentTracker.trackScreenViewed(screenData, deeplink)
            } else {
                // Wait for the first loaded list before tracking
                val listModel = viewModel.listModel
                    .filterNotNull()
                    .first()

                val screenData = SegmentTracker.ScreenType.LandingPage(
                    listModel.presentationUrl?.let { Uri.parse(it) },
                    listModel.id,
                    listModel.title
                )
                viewModel.screenType = screenData
                segmentTracker.trackScreenViewed(screenData, deeplink)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FilteredListScreenBinding.inflate(inflater, container, false)
        binding.viewModel = viewModel
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }
}
