/*
 * Shows the debug screen by inflating the filtered-list data-binding layout and binding it to a
 * DebugViewModel from Koin.
 */
package dk.dr.radio.ui.debug

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import dk.dr.radio.core.DRFragment2
import dk.dr.radio.databinding.FilteredListScreenBinding

import org.koin.androidx.viewmodel.ext.android.viewModel

class DebugFragment : DRFragment2() {

  /**
   * Koin resolves it lazily on first access, scoped to this fragment.
   */
  override val viewModel: DebugViewModel by viewModel()

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    val binding = FilteredListScreenBinding.inflate(inflater, container, false)
    binding.viewModel = viewModel
    // Bound LiveData then follows the view's lifecycle, not the fragment's.
    binding.lifecycleOwner = viewLifecycleOwner
    return binding.root
  }
}
