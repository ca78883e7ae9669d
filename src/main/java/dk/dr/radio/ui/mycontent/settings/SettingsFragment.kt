/*
 * Shows the settings screen as a filtered list whose content comes from SettingsViewModel, which
 * Koin builds from this fragment's navigation arguments. Each screen view is reported to the
 * segment tracker as the Settings screen type.
 */
package dk.dr.radio.ui.mycontent.settings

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

/**
 * Indstillinger-fragment der viser appens indstillinger.
 * Filtreret liste der viser indholdet fra SettingsViewModel.
 */
class SettingsFragment : DRFragment2() {
    // Navigationsargumenterne læses først, når viewmodellen oprettes
    override val viewModel: SettingsViewModel by viewModel {
        val args by navArgs<SettingsFragmentArgs>()
        // The whole args object is handed to Koin as the injection parameter for
        // SettingsViewModel.
        parametersOf(args)
    }

    override fun trackScreenViewed() {
        segmentTracker.trackScreenViewed(
            SegmentTracker.ScreenType.Settings
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FilteredListScreenBinding.inflate(inflater, container, false)
        binding.viewModel = viewModel
        // With the view's lifecycle owner set, LiveData bound in the layout updates the views and
        // stops when the view is destroyed, not the fragment.
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }
}
