/*
 * Data-binding adapters for AppBarLayout that expose the vertical offset two-way and report total
 * scroll range changes. The last offset is kept in a view tag, so the inverse listener fires only
 * when the offset really changes. The range listener is notified on every layout change. Each
 * adapter keeps its listener under its own tag id, so rebinding removes the previous listener
 * before adding the new one.
 */
package dk.dr.radio.databinding

import android.view.View
import androidx.core.view.ViewCompat
import androidx.databinding.BindingAdapter
import androidx.databinding.InverseBindingListener
import androidx.databinding.adapters.ListenerUtil
import com.google.android.material.appbar.AppBarLayout
import dk.dr.radio.R

@BindingAdapter("android:totalScrollRange", requireAll = false)
public fun AppBarLayout.setTotalScrollRange(totalScrollRange : Int) {
    // AppBarLayout has no setter for totalScrollRange, so this BindingAdapter does nothing at runtime.
}

/**
 * Returns 0 until the first offset event has stored a value.
 */
fun AppBarLayout.retrieveVerticalOffset(): Int =
    getTag(R.id.data_binding__app_bar_layout__offset) as Int? ?: 0

fun AppBarLayout.storeVerticalOffset(verticalOffset: Int) {
    setTag(R.id.data_binding__app_bar_layout__offset, verticalOffset)
}

@BindingAdapter(value = ["android:onTotalScrollRange"], requireAll = false)
public fun AppBarLayout.setOnTotalScrollRangeListener(totalScrollRangeAttrChanged: InverseBindingListener?) {
    // Null when no callback is bound, so a rebind with null only removes the old listener.
    val newListener = if (totalScrollRangeAttrChanged != null) {
        View.OnLayoutChangeListener { _: View?, _: Int, _: Int, _: Int, _: Int, _: Int, _: Int, _: Int, _: Int ->
            totalScrollRangeAttrChanged.onChange()
        }.apply {
            // Update attribute if view is already laid out
            if (ViewCompat.isLaidOut(this@setOnTotalScrollRangeListener) && !isLayoutRequested) {
                totalScrollRangeAttrChanged.onChange()
            }
        }
    } else null
    // trackListener saves the new listener under the tag and returns the one saved before, which
    // stops listeners from stacking up.
    val oldListener = ListenerUtil.trackListener(this, newListener, R.id.data_binding__app_bar_layout__alternate_listener)
    if(oldListener != null) {
        removeOnLayoutChangeListener(oldListener)
    }
    if(newListener != null) {
        addOnLayoutChangeListener(newListener)
    }
}

@BindingAdapter(value = ["android:onOffsetChanged", "android:onOffsetChangedAttrChanged"], requireAll = false)
public fun AppBarLayout.setOnOffsetChangedListener(listener: AppBarLayout.OnOffsetChangedListener?, offsetAttrChanged: InverseBindingListener?) {
    // Null when both callbacks are null; the old listener is then removed and nothing replaces it.
    val newListener = if (listener != null || offsetAttrChanged != null) {
        AppBarLayout.OnOffsetChangedListener { layout, offset ->
            val previousOffset: Int = retrieveVerticalOffset()
            storeVerticalOffset(offset)
            // The plain listener gets every event, even when the offset has not changed.
            listener?.onOffsetChanged(layout, offset)
            if (previousOffset != offset) {
                offsetAttrChanged?.onChange()
            }
        }
    } else null
    val oldListener = ListenerUtil.trackListener(this, newListener, R.id.data_binding__app_bar_layout__listener)
    if(oldListener != null) {
        removeOnOffsetChangedListener(oldListener)
    }
    if(newListener != null) {
        addOnOffsetChangedListener(newListener)
    }
}
