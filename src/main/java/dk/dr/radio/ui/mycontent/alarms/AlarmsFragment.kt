/*
 * The alarm overview screen. It inflates its data-binding layout and binds the Koin-provided
 * AlarmsViewModel to it. Opening it reports the AlarmOverview screen view to Segment.
 */
package dk.dr.radio.ui.mycontent.alarms

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import dk.dr.radio.core.DRFragment2
import dk.dr.radio.core.tracking.SegmentTracker
import dk.dr.radio.databinding.AlarmsScreenBinding
import org.koin.androidx.viewmodel.ext.android.viewModel

class AlarmsFragment : DRFragment2() {
    override val viewModel: AlarmsViewModel by viewModel()

    override fun trackScreenViewed() {
        segmentTracker.trackScreenViewed(SegmentTracker.ScreenType.AlarmOverview)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = AlarmsScreenBinding.inflate(inflater, container, false)
        binding.viewModel = viewModel
        // With the view's lifecycle as owner, observable bindings update only while the view
        // exists and stop when it is destroyed.
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }
}
