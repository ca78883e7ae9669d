/*
 * Small binding adapters that tune a RecyclerView's item animator and layout manager, plus a
 * property backed by viewTag that holds the last requested scroll position and offset. Each
 * adapter acts only when the current animator or layout manager has the expected type, and
 * otherwise does nothing.
 */
package dk.dr.radio.databinding

import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import dk.dr.radio.R
import dk.dr.radio.kotlin.ShortQuadruple
import dk.dr.radio.kotlin.delegate.viewTag
import androidx.recyclerview.widget.GridLayoutManager

internal var RecyclerView.currentPositionAndOffset: ShortQuadruple? by viewTag(R.id.data_binding__recycler_view__current_position_and_offset)

@BindingAdapter("app:data_binding__recycler_view__change_animation_enabled")
fun RecyclerView.setChangeAnimationEnabled(enabled: Boolean) {
    (itemAnimator as? DefaultItemAnimator)?.supportsChangeAnimations = enabled
}

/**
 * A null value skips the layout manager entirely, so its current setting is kept.
 */
@BindingAdapter("app:data_binding__recycler_view__recycle_children_on_detach")
fun RecyclerView.setRecycleChildrenOnDetach(recycleChildrenOnDetach: Boolean?) {
    (if (recycleChildrenOnDetach == null) null else layoutManager as? LinearLayoutManager)
        ?.also { manager ->
            manager.setRecycleChildrenOnDetach(recycleChildrenOnDetach == true)
        }
}

/**
 * Values below 1, such as 0 or -3, become 1, because GridLayoutManager rejects a span count below
 * 1.
 */
@BindingAdapter("spanCount")
fun RecyclerView.spanCount(spanCount: Int) {
    (layoutManager as? GridLayoutManager)?.spanCount = spanCount.coerceAtLeast(1)
}
