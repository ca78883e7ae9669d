/*
 * When the bound value is true, waits 50 ms via postDelayed. It then gives the view input focus,
 * marks it selected, moves accessibility focus onto it and sends a focused event. A false value
 * does nothing.
 */
package dk.dr.radio.ui.onboarding

import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo

import androidx.databinding.BindingAdapter

@BindingAdapter("gainFocusForAccessilibity")
fun View.gainFocusForAccessilibity(focus: Boolean) {
    if (focus) {
        postDelayed({
                        requestFocus()
                        isSelected = true
                        performAccessibilityAction(AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null)
                        sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
                    }, 50)
    }
}
