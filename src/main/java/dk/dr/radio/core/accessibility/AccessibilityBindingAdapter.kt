package dk.dr.radio.core.accessibility

import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.EditText
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat.AccessibilityActionCompat
import androidx.databinding.BindingAdapter

/**
 * Role and the spoken names of the click and long-click actions; an empty string resource leaves
 * that part as the framework reports it.
 */
@BindingAdapter("accessibilityData")
fun setAccessibilityData(view: View, data: AccessibilityData?) {
    if (data == null) {
        ViewCompat.setAccessibilityDelegate(view, null)
        return
    }
    ViewCompat.setAccessibilityDelegate(view, object : AccessibilityDelegateCompat() {
        override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
            super.onInitializeAccessibilityNodeInfo(host, info)
            val resources = host.resources
            if (data.roleDescription.isSet(host)) info.roleDescription = resources.getString(data.roleDescription)
            if (data.clickActionTextRes.isSet(host)) info.addAction(
                AccessibilityActionCompat(AccessibilityNodeInfoCompat.ACTION_CLICK, resources.getString(data.clickActionTextRes))
            )
            if (data.longClickActionTextRes.isSet(host)) info.addAction(
                AccessibilityActionCompat(
                    AccessibilityNodeInfoCompat.ACTION_LONG_CLICK,
                    resources.getString(data.longClickActionTextRes, data.longClickActionTextArgument)
                )
            )
        }
    })
}

private fun Int.isSet(view: View) = this != 0 && view.resources.getString(this).isNotEmpty()

/**
 * Moves the screen reader's focus to the view once it is given content.
 */
@BindingAdapter("accessabilityFocus")
fun setAccessibilityFocus(view: View, focus: Boolean) {
    if (focus) view.post { view.performAccessibilityAction(AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null) }
}

/**
 * Screen readers announce the hint of an input field through its node info, also after text is
 * typed.
 */
@BindingAdapter("hintContentDescription")
fun setHintContentDescription(view: EditText, hint: CharSequence?) {
    ViewCompat.setAccessibilityDelegate(view, object : AccessibilityDelegateCompat() {
        override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
            super.onInitializeAccessibilityNodeInfo(host, info)
            info.hintText = hint
        }
    })
}
