/*
 * Shows the player controls as a Compose screen inside a fragment, and reports to an
 * activity-scoped view model whether the sheet is open: true from onStart, false from onStop.
 */
package dk.dr.radio.ui.player

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.activityViewModels
import dk.dr.radio.core.DRFragment2
import dk.dr.radio.core.theme.PlayerTheme
import dk.dr.radio.core.util.compose.contentView
import dk.dr.radio.ui.player.ui.PlayerControlScreen

class ControlsFragment : DRFragment2()
{
  /**
   * Scoped to the activity, so other fragments of that activity share this instance and see the
   * open state.
   */
  override val viewModel by activityViewModels<ControlsViewModel>()

  override fun onCreate(savedInstanceState: Bundle?)
  {
    super.onCreate(savedInstanceState)
    // Set in onCreate, before the view is created, so the fragment's view goes into its container
    // instead of a dialog window.
    showsDialog = false
  }

  override fun onStart()
  {
    super.onStart()
    viewModel.onPlayerSheetToggled(true)
  }

  override fun onStop()
  {
    super.onStop()
    viewModel.onPlayerSheetToggled(false)
  }

  override fun onCreateView(
      inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
  ) = contentView {
    PlayerTheme {
      PlayerControlScreen(
          viewModel,
          modifier = Modifier.fillMaxSize()
      )
    }
  }
}
