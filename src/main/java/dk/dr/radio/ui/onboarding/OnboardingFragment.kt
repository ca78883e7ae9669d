/*
 * Shows the onboarding screen from a data-bound layout tied to the Koin view model, and sends
 * system back presses to the view model instead of the default back handling. The back callback is
 * registered against the view's lifecycle, so it is active only while the view exists.
 */
package dk.dr.radio.ui.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import dk.dr.radio.core.DRFragment2
import dk.dr.radio.databinding.OnboardingScreenBinding
import org.koin.androidx.viewmodel.ext.android.viewModel

class OnboardingFragment: DRFragment2() {

    private val koinViewModel: OnboardingScreenViewModel by viewModel()

    override val viewModel: OnboardingScreenViewModel get() = koinViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        instanceState: Bundle?
    ): View {

        val binding = OnboardingScreenBinding.inflate(inflater, container, false)

        // Passing viewLifecycleOwner removes the callback when the view is destroyed, so a
        // recreated view does not add duplicate callbacks.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    viewModel.onBackPressed()
                }
            })

        binding.viewModel = viewModel
        binding.lifecycleOwner = viewLifecycleOwner

        return binding.root
    }

}
