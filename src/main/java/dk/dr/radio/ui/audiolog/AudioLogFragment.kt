/*
 * Inflates the audio log screen, hands the layout the Koin-provided AudioLogViewModel and ties its
 * data binding to the view lifecycle.
 */
package dk.dr.radio.ui.audiolog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import dk.dr.radio.core.DRFragment2
import dk.dr.radio.databinding.AudioLogScreenBinding

import org.koin.androidx.viewmodel.ext.android.viewModel

class AudioLogFragment : DRFragment2() {

    override val viewModel: AudioLogViewModel by viewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = AudioLogScreenBinding.inflate(inflater, container, false)
        binding.apply {
            this.viewModel = this@AudioLogFragment.viewModel
            // Binding to the view lifecycle stops layout updates once the view is destroyed, even
            // while the fragment itself lives on.
            lifecycleOwner = viewLifecycleOwner
        }
        return binding.root
    }
}
