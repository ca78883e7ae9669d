/*
 * Shows the consent screen as a Compose view: the fragment gets its view model through Koin and
 * hands it, with a full-size modifier, to ConsentScreen.
 */
package dk.dr.radio.ui.consent

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import dk.dr.radio.core.DRFragment2
import dk.dr.radio.core.util.compose.contentView
import dk.dr.radio.ui.consent.ui.ConsentScreen
import org.koin.androidx.viewmodel.ext.android.viewModel

class ConsentScreenFragment : DRFragment2() {
  /**
   * Overrides the base fragment's view model with a Koin-provided instance scoped to this
   * fragment.
   */
  override val viewModel by viewModel<ConsentScreenViewModel>()
  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ComposeView? =
    contentView {
      ConsentScreen(viewModel, Modifier.fillMaxSize())
    }

}
