/*
 * The about screen. It inflates its data-binding layout and binds AboutViewModel, which handles
 * going back and the privacy link. Opening it reports the About screen view to Segment.
 */
package dk.dr.radio.ui.mycontent.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import dk.dr.radio.core.DRFragment2
import dk.dr.radio.core.tracking.SegmentTracker
import dk.dr.radio.databinding.SettingsAboutScreenBinding
import org.koin.androidx.viewmodel.ext.android.viewModel

class AboutFragment : DRFragment2() {
    override val viewModel: AboutViewModel by viewModel()

    override fun trackScreenViewed() {
        segmentTracker.trackScreenViewed(SegmentTracker.ScreenType.About)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        SettingsAboutScreenBinding.inflate(inflater, container, false).apply {
            // Inside apply, viewModel alone would mean the binding's property, so the fragment's
            // view model is named explicitly.
            viewModel = this@AboutFragment.viewModel
            lifecycleOwner = viewLifecycleOwner
        }.root
}
