/*
 * Shows the my-content screen. The view model is built from this fragment's navigation arguments
 * and bound into the data-binding layout with the view lifecycle. Toolbar menu clicks are turned
 * into navigation. Screen views are reported to the segment tracker as MyPage.
 */
package dk.dr.radio.ui.mycontent

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import dk.dr.radio.core.DRFragment2
import dk.dr.radio.core.tracking.SegmentTracker
import dk.dr.radio.databinding.MyContentScreenBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class MyContentFragment : DRFragment2() {
    private lateinit var binding: MyContentScreenBinding

    override val viewModel: MyContentViewModel by viewModel {
        // The arguments are read through .value only when the view model is first created, so they
        // must already be on the fragment by then.
        parametersOf(navArgs<MyContentFragmentArgs>().value)
    }

    override fun trackScreenViewed() {
        segmentTracker.trackScreenViewed(SegmentTracker.ScreenType.MyPage)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = MyContentScreenBinding.inflate(inflater, container, false)
        binding.viewModel = viewModel
        // Without a lifecycle owner, LiveData expressions in the layout would not refresh.
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.setupWithNavController(findNavController())
    }

    private fun Toolbar.setupWithNavController(navController: NavController) {
        setOnMenuItemClickListener {
            // Each menu item id is passed straight to navigate, so every id must name a
            // destination or action in the graph, or navigate throws. Returning true marks the
            // click as handled.
            navController.navigate(it.itemId)
            true
        }
    }
}
