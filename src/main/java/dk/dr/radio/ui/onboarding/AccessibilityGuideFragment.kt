/*
 * Shows the accessibility guide by inflating a data-bound layout, giving it the Koin-provided view
 * model, and reporting a screen-reader screen view to the tracker.
 */
package dk.dr.radio.ui.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import dk.dr.radio.core.DRFragment2
import dk.dr.radio.core.tracking.SegmentTracker
import dk.dr.radio.databinding.OnboardingAccessibilityGuideBinding
import org.koin.androidx.viewmodel.ext.android.viewModel

class AccessibilityGuideFragment: DRFragment2() {

    private val koinViewModel: AccessibilityGuideViewModel by viewModel()

    /**
     * Exposes the Koin-injected instance through the inherited viewModel property, so the base
     * class and the binding use the same view model.
     */
    override val viewModel: AccessibilityGuideViewModel get() = koinViewModel

    override fun trackScreenViewed() {
        segmentTracker.trackScreenViewed(SegmentTracker.ScreenType.ScreenReader)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = OnboardingAccessibilityGuideBinding.inflate(inflater, container, false)

        binding.viewModel = viewModel
        // Ties bindings to the view's lifecycle rather than the fragment's, so they stop updating
        // once the view is destroyed, even while the fragment lives on.
        binding.lifecycleOwner = viewLifecycleOwner

        return binding.root
    }

}
