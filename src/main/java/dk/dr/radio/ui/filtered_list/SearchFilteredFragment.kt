/*
 * Shows series search results in the same list layout as the page list screen. Its view model is
 * built from SearchFilteredFragmentArgs, and its screen-view event carries the search query.
 */
package dk.dr.radio.ui.filtered_list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.navArgs
import dk.dr.radio.core.DRFragment2
import dk.dr.radio.core.tracking.SegmentTracker
import dk.dr.radio.databinding.FilteredListScreenBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class SearchFilteredFragment : DRFragment2() {

    override val viewModel: SearchFilteredViewModel by viewModel {
        // navArgs parses the fragment's arguments when the view model is first created, and Koin
        // hands the result to the view model's constructor.
        parametersOf(navArgs<SearchFilteredFragmentArgs>().value)
    }

    override fun trackScreenViewed() {
        // The event is sent at once on each call, without waiting for data, and the query is read
        // again from the arguments.
        segmentTracker.trackScreenViewed(
            SegmentTracker.ScreenType.SearchSeriesResults(navArgs<SearchFilteredFragmentArgs>().value.query)
        )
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
