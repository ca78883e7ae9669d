/*
 * Shows the player's fullscreen play list, bound to an IndexPointsViewModel that Koin supplies;
 * onCreate turns off dialog display before onCreateView inflates the binding.
 */
package dk.dr.radio.ui.player

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import dk.dr.radio.core.DRFragment2
import dk.dr.radio.databinding.PlayerFullscreenPlayListBinding
import org.koin.androidx.viewmodel.ext.android.viewModel

class IndexPointsFragment : DRFragment2() {
    override val viewModel: IndexPointsViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setShowsDialog(false)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = PlayerFullscreenPlayListBinding.inflate(inflater, container, false)
        binding.viewModel = viewModel
        // Binds to the view's lifecycle rather than the fragment's, so observers stop when the
        // view is destroyed.
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }
}
