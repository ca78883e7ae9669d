/*
 * Sets the checked state even on a non-checkable button.
 */
package dk.dr.radio.databinding

import androidx.databinding.BindingAdapter

import dk.dr.radio.view.ToggleableLottieButton

@BindingAdapter("forceChecked")
fun setForcedChecked(view: ToggleableLottieButton, forceChecked: Boolean) {
    // Makes the button checkable just for the assignment, then restores the previous flag.
    val isCheckable = view.isCheckable
    view.isCheckable = true
    view.isChecked = forceChecked
    view.isCheckable = isCheckable
}
