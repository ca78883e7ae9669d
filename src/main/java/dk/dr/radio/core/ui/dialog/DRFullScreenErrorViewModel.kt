/*
 * Holds the state of a full-screen error view as string, colour and action values, with a default
 * for each. Visibility is an observable that starts hidden. Either button hides the view and then
 * runs its action.
 */
package dk.dr.radio.core.ui.dialog

import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.databinding.ObservableBoolean

import dk.dr.radio.R

class DRFullScreenErrorViewModel(
        @StringRes val header: Int = R.string.error_fullscreen_title,
        @StringRes val message: Int = R.string.error_fullscreen_body,
        @StringRes val btnTextPositive: Int = R.string.error_fullscreen_pos_btn,
        @StringRes val btnTextNegative: Int = R.string.error_button_try_again_btn,
        private val posAction: () -> Unit = {},
        private val negAction: () -> Unit = {},
        @ColorRes val backgroundColor: Int = R.color.white) {

    private val visible= ObservableBoolean(false)
    fun isVisible():ObservableBoolean = visible
    // This is worked out once at construction, so passing R.string.empty as the negative text
    // hides that button.
    private val negButtonVisible= (btnTextNegative != R.string.empty) == true
    fun isNegButtonVisible()= negButtonVisible

    fun onPositiveSelected() {
        // The view is hidden before the caller's action runs.
        visible.set(false)
        posAction()
    }

    fun onNegativeSelected() {
        visible.set(false)
        negAction()
    }
}
