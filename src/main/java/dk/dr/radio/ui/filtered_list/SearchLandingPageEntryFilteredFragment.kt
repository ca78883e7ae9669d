/*
 * Shows the filtered list opened from a search landing-page entry. The fragment takes its
 * navigation args, passes them to Koin to build the matching view model, and binds that view model
 * to the inflated list layout.
 */
package dk.dr.radio.ui.filtered_list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.navArgs
import dk.dr.radio.core.DRFragment2
import dk.dr.radio.databinding.FilteredListScreenBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class SearchLandingPageEntryFilteredFragment : DRFragment2() {
    /**
     * The lambda supplies the factory parameters and runs only when the view model is first
     * created, so the args are read from the fragment's arguments at that point.
     */
    override val viewModel: SearchLandingPageEntryFilteredViewModel by viewModel() {

        val args by navArgs<SearchLandingPageEntryFilteredFragmentArgs>()
        parametersOf(args)
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Passing false for attach leaves it to the fragment manager to add the returned view to
        // the container.
        val binding = FilteredListScreenBinding.inflate(inflater, container, false)
        binding.viewModel = viewModel
        // Setting the view lifecycle owner lets LiveData expressions in the layout update, and
        // stop updating when the view is destroyed.
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }
}
