/*
 * Binds onSlide listeners to the BottomSheetBehavior of a view, for both a plain listener and the
 * two-way binding change listener. A single BottomSheetCallback is tracked on the view through
 * ListenerUtil. On each rebinding the previous callback is removed before the new one is added, so
 * callbacks never pile up.
 */
@file:JvmName("BottomSheetBehaviorBindingAdapterKt")

package dk.dr.radio.databinding

import android.view.View
import androidx.databinding.BindingAdapter
import androidx.databinding.InverseBindingListener
import androidx.databinding.adapters.ListenerUtil
import com.google.android.material.bottomsheet.BottomSheetBehavior
import dk.dr.radio.R

@BindingAdapter(value = ["onSlide", "onSlideAttrChanged"], requireAll = false)
internal fun View.setOnSlideListener(
    listener: OnSlideCallback?,
    slideOffsetAttrChanged: InverseBindingListener?
) {
    // BottomSheetBehavior.from throws when the view's layout params do not carry a
    // BottomSheetBehavior, and runCatching turns that case into a no-op.
    runCatching {
        BottomSheetBehavior.from(this)
    }.getOrNull()?.apply {
        val newValue: BottomSheetBehavior.BottomSheetCallback? = if (listener != null || slideOffsetAttrChanged != null) {
            object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) {
                    listener?.invoke(bottomSheet, slideOffset)
                    // This tells two-way binding that the slide value changed, on every slide
                    // event.
                    slideOffsetAttrChanged?.onChange()
                }
            }
        } else null
        // trackListener stores the new callback under the view tag and returns the one stored
        // earlier, or null the first time.
        val oldValue = ListenerUtil.trackListener(this@setOnSlideListener, newValue, R.id.data_binding__bottom_sheet_behaviour__listener)
        if (oldValue != null) {
            removeBottomSheetCallback(oldValue)
        }
        if (newValue != null) {
            addBottomSheetCallback(newValue)
        }
    }
}
