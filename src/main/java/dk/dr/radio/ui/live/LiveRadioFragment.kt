/*
 * Shows the live radio screen from a data-bound layout that has an app bar and a bottom sheet. The
 * view model is built by Koin from the fragment's navigation arguments. onCreateView inflates the
 * layout, stores the binding and logs a MoEngage live event. onViewCreated then resizes the bottom
 * sheet after each layout pass, so onCreateView must run first to set the binding.
 */
package dk.dr.radio.ui.live

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.navArgs
import com.google.android.material.bottomsheet.BottomSheetBehavior
import dk.dr.radio.R
import dk.dr.radio.core.DRFragment2
import dk.dr.radio.core.tracking.MoEngageManager
import dk.dr.radio.core.tracking.SegmentTracker
import dk.dr.radio.databinding.LiveScreen2Binding
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class LiveRadioFragment : DRFragment2() {
    private lateinit var binding: LiveScreen2Binding

    private val moEngageManager: MoEngageManager by inject()

    /**
     * The navigation arguments are parsed into LiveRadioFragmentArgs and handed to the view
     * model's Koin definition as its parameter.
     */
    override val viewModel: LiveRadioViewModel by viewModel { parametersOf(navArgs<LiveRadioFragmentArgs>().value) }

    override fun trackScreenViewed() {
        segmentTracker.trackScreenViewed(SegmentTracker.ScreenType.LivePage, deeplink)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = LiveScreen2Binding.inflate(inflater, container, false).apply {
            viewModel = this@LiveRadioFragment.viewModel
            // Using the view's lifecycle, rather than the fragment's, stops binding observers once
            // the view is destroyed.
            lifecycleOwner = viewLifecycleOwner
        }
        // This runs each time the view is created, so returning to this screen from the back stack
        // logs the event again.
        moEngageManager.onEvent(MoEngageManager.Event.ON_LIVE)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(view) {
            addOnLayoutChangeListener { v, _, _, _, _, _, _, _, _ ->
                if (v.height <= 0) return@addOnLayoutChangeListener
                // The bottom sheet peeks up to just below the app bar, minus a keyline.
                val bottomSheetBehavior = BottomSheetBehavior.from(binding.bottomSheet)
                // The listener runs on every layout change, so the peek height follows later size
                // changes. For example, a 2000px root, a 200px app bar and a 60px keyline give a
                // peek height of 1740px.
                bottomSheetBehavior.peekHeight = (binding.root.height - binding.appBar.height) - this@LiveRadioFragment.resources.getDimensionPixelOffset(R.dimen.keyline_24)
            }
        }
    }
}
