/*
 * Keeps composable lambdas as single shared instances: two button labels read from string
 * resources, and one full ConsentScreen rendering with mock data.
 */
package dk.dr.radio.ui.consent.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import dk.dr.radio.R

internal object ComposableSingletonsConsentScreen {
  /**
   * uppercase() is locale-independent, so the label's casing does not follow device locale rules.
   */
  internal val lambda1076159298: @Composable RowScope.() -> Unit = @Composable {
        Text(stringResource(R.string.consent_negative_button).uppercase())
  }
  internal val lambda697828859: @Composable RowScope.() -> Unit = @Composable {
        Text(stringResource(R.string.consent_positive_button).uppercase())
  }
  /**
   * Renders the full screen from mockDialogUiState and previewEvents(), filling all available
   * space.
   */
  private val lambda802874076: @Composable ()->Unit = @Composable {
        ConsentScreen(mockDialogUiState, previewEvents(), Modifier.fillMaxSize())
  }
}
