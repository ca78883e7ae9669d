/*
 * Shows the playback queue through a data-bound layout, with a QueueViewModel obtained from Koin
 * and given the navigation arguments. The fragment appears both on its own and as a tab inside
 * PlayerFragment. In the embedded case, screen-view tracking is left to the parent.
 */
package dk.dr.radio.ui.player

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.navArgs
import dk.dr.radio.core.DRFragment2
import dk.dr.radio.core.tracking.SegmentTracker
import dk.dr.radio.databinding.PlayerFullscreenQueueBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class QueueFragment : DRFragment2() {
  private val args by navArgs<QueueFragmentArgs>()

  /**
   * args is resolved lazily on first viewModel access, so the arguments bundle must exist by then.
   */
  override val viewModel: QueueViewModel by viewModel { parametersOf(args) }

  override fun trackScreenViewed() {
    if (parentFragment is PlayerFragment) {
      return
    }

    segmentTracker.trackScreenViewed(SegmentTracker.ScreenType.PlayerQueue)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // With showsDialog false, the view is placed in its container instead of a dialog window.
    showsDialog = false
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = PlayerFullscreenQueueBinding.inflate(inflater, container, false)
    .also {
      it.viewModel = viewModel
      // Binding to the view lifecycle keeps observed data from updating a destroyed view after
      // onDestroyView.
      it.lifecycleOwner = viewLifecycleOwner
    }
    .root
}
