/*
 * Displays the downloads list. The view model is obtained from Koin with this screen's navigation
 * arguments as its parameter. It is then bound into a filtered-list layout that observes it
 * through the view's lifecycle.
 */
package dk.dr.radio.ui.mycontent.mydownloads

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

class MyDownloadFragment : DRFragment2() {

    override val viewModel: MyDownloadViewModel by viewModel {
        // The arguments are read only when the view model is first used, and a bundle missing
        // either key makes that read throw.
        parametersOf(navArgs<MyDownloadFragmentArgs>().value)
    }

    override fun trackScreenViewed() {
        segmentTracker.trackScreenViewed(SegmentTracker.ScreenType.Downloads)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        val binding = FilteredListScreenBinding.inflate(inflater, container, false).apply {
            this.viewModel = this@MyDownloadFragment.viewModel
            this.lifecycleOwner = viewLifecycleOwner
        }
        return binding.root
    }

}
