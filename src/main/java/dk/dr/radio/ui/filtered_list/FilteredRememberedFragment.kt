/*
 * Inflates the filtered-list layout and binds it to a Koin-built view model whose constructor
 * parameter is this screen's parsed navigation arguments.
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

/** Screen showing a filtered remembered list; the nav args are handed to the view model. */
class FilteredRememberedFragment : DRFragment2() {

  override val viewModel: FilteredRememberedViewModel by viewModel {
    // Reading .value parses the arguments bundle when Koin first creates the view model, so a
    // missing required argument throws at that point.
    parametersOf(navArgs<FilteredRememberedFragmentArgs>().value)
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    return FilteredListScreenBinding.inflate(inflater, container, false).apply {
      viewModel = this@FilteredRememberedFragment.viewModel
      // With the view's lifecycle, LiveData bindings stop updating once the view is destroyed,
      // even while the fragment lives on.
      lifecycleOwner = viewLifecycleOwner
    }.root
  }
}
