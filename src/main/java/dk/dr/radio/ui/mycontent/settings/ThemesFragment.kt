/*
 * Shows the colour theme picker as a filtered list backed by ThemesViewModel, and reports each
 * view to the segment tracker as the ColorTheme screen. It inflates the same layout as the
 * settings screen, so only the view model and the tracked screen type differ.
 */
package dk.dr.radio.ui.mycontent.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import dk.dr.radio.core.DRFragment2
import dk.dr.radio.core.tracking.SegmentTracker
import dk.dr.radio.databinding.FilteredListScreenBinding
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Temaer-fragment til valg af farvetema.
 * Viser komponenter fra ThemesViewModel.
 */
class ThemesFragment : DRFragment2() {
    /**
     * Unlike SettingsFragment, this passes no navigation arguments, so Koin builds ThemesViewModel
     * without parameters.
     */
    override val viewModel: ThemesViewModel by viewModel()

    override fun trackScreenViewed() {
        segmentTracker.trackScreenViewed(
            SegmentTracker.ScreenType.ColorTheme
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
