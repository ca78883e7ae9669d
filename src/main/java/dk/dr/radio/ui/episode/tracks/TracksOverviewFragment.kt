/*
 * Shows the tracks overview screen. The view model is obtained lazily from Koin with the
 * navigation args as its parameter, and the shared filtered-list layout is bound to it.
 */
package dk.dr.radio.ui.episode.tracks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.navigation.fragment.navArgs

import dk.dr.radio.core.DRFragment2
import dk.dr.radio.databinding.FilteredListScreenBinding

import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class TracksOverviewFragment : DRFragment2() {

    /**
     * navArgs is read inside the lazy block, so the fragment's arguments must be set before
     * viewModel is first used.
     */
    override val viewModel: TracksOverviewScreenViewModel by viewModel {
        parametersOf(navArgs<TracksOverviewFragmentArgs>().value)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding = FilteredListScreenBinding.inflate(inflater, container, false)
        binding.viewModel = viewModel
        // Setting the view lifecycle owner lets LiveData bindings in the layout follow the
        // fragment's view lifecycle.
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }
}
