/*
 * Defines what a simple page's view model must expose: a header, a UI state flow and a set of
 * event callbacks.
 */
package dk.dr.radio.ui.page

import dk.dr.radio.core.DRViewModel2
import dk.dr.radio.resource.TextResource
import dk.dr.radio.ui.page.model.SimplePageUiState
import kotlinx.coroutines.flow.StateFlow

abstract class SimplePageViewModel : DRViewModel2() {
  abstract val header: TextResource
  abstract val uiState: StateFlow<SimplePageUiState>
  abstract val uiEvents: UiEvents

  /**
   * Stays false unless a subclass overrides it.
   */
  open val canSwipeToDelete: Boolean = false

  interface UiEvents {
    fun onExploreClicked()
    fun onRetryClicked()
    fun onNavigationClicked()
    fun onReportErrorClicked()
    /**
     * onDeleteItem and onLoginClicked default to doing nothing, so implementers override them only
     * when needed.
     */
    fun onDeleteItem(id: String, originalPosition: Int) {}
    fun onLoginClicked() {}
  }
}
