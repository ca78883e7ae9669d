/*
 * Binds RecyclerView scrolling to data in two ways. One adapter scrolls a LinearLayoutManager to
 * an item position and pixel offset, and it can set the bottom padding to the list height minus
 * the first child's height. The requested value is kept in currentPositionAndOffset, so a request
 * made before an adapter exists, or with a position out of range, is stored and not lost. The
 * other adapters report whether the list can still scroll in each direction. A scroll listener is
 * rebuilt on every bind and swapped with the previous one through a view tag. On each scroll state
 * change it pushes fresh booleans to plain callbacks, and it notifies two-way binding listeners,
 * which read the values back through the inverse adapters.
 */
package dk.dr.radio.databinding

import android.view.View
import androidx.databinding.BindingAdapter
import androidx.databinding.InverseBindingAdapter
import androidx.databinding.InverseBindingListener
import androidx.databinding.adapters.ListenerUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import dk.dr.radio.R
import dk.dr.radio.kotlin.ShortQuadruple
import kotlin.math.max

object ScrollBindingAdapters {
    @BindingAdapter(
        "app:data_binding__recycler_view__position_and_offset",
        "app:data_binding__recycler_view__position_and_offset__same_item",
        "app:data_binding__recycler_view__position_and_offset__padding",
        requireAll = false
    )
    @JvmStatic
    @JvmOverloads
    fun RecyclerView.scrollToPositionAndOffset(
        positionAndOffset: ShortQuadruple?,
        execute: Boolean = true,
        setScrollPadding: Boolean = false
    ) {
        // A null request returns at once, and the stored position is left as it was.
        positionAndOffset ?: return

        val layoutManager = layoutManager as? LinearLayoutManager ?: return
        // Without an adapter the request is only stored and no scroll happens.
        val adapter = adapter ?: run {
            currentPositionAndOffset = positionAndOffset
            return
        }

        // Only the first two components are used, as the item index and the pixel offset.
        val (scrollItem, scrollOffset) = positionAndOffset

        // With 10 items, index -1 or 10 is out of range; it is stored but not scrolled to.
        if (scrollItem <= -1 || scrollItem >= adapter.itemCount) {
            currentPositionAndOffset = positionAndOffset
            return
        }

        // With execute false the scroll still runs when nothing is stored yet, so the first valid
        // request is always applied.
        if (execute || currentPositionAndOffset == null) {
            layoutManager.scrollToPositionWithOffset(scrollItem.toInt(), scrollOffset.toInt())
        }
        // Storing the request means later calls with execute false skip the scroll.
        currentPositionAndOffset = positionAndOffset

        if (setScrollPadding) {
            // getChildAt(0) is the first attached child view. With no children, no padding is set.
            val childSize = layoutManager.getChildAt(0) ?: return
            // A 1000 px tall list with a 300 px child gets 700 px of bottom padding; a child
            // taller than the list gives 0.
            if (childSize.isLaidOut && !childSize.isLayoutRequested) {
                setPadding(
                    paddingLeft,
                    paddingTop,
                    paddingRight,
                    max(height - childSize.height, 0)
                )
            } else {
                // If the child is not laid out yet, or a layout is pending, the padding is
                // computed after its next layout.
                childSize.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        // The listener removes itself first, so the padding is set only once for
                        // each request.
                        v.removeOnLayoutChangeListener(this)
                        setPadding(
                            paddingLeft,
                            paddingTop,
                            paddingRight,
                            max(height - v.height, 0)
                        )
                    }
                })
            }
        }
    }

    @InverseBindingAdapter(
        attribute = "app:data_binding__recycler_view__can_scroll_left_horizontally",
        event = "app:data_binding__recycler_view__can_scroll_left_horizontally_attr_changed"
    )
    /**
     * Two-way binding calls this when the matching attr_changed listener fires; -1 asks whether
     * the list can still scroll toward the left.
     */
    @JvmStatic
    fun RecyclerView.canScrollLeftHorizontally(): Boolean = canScrollHorizontally(-1)

    /**
     * Has no inverse annotation here; the scroll listener below calls it directly for its
     * callback.
     */
    @JvmStatic
    fun RecyclerView.canScrollRightHorizontally(): Boolean = canScrollHorizontally(1)

    @JvmStatic
    fun RecyclerView.canScrollUpVertically(): Boolean = canScrollVertically(-1)

    @InverseBindingAdapter(
        attribute = "app:data_binding__recycler_view__can_scroll_down_vertically",
        event = "app:data_binding__recycler_view__can_scroll_down_vertically_attr_changed"
    )
    @JvmStatic
    fun RecyclerView.canScrollDownVertically(): Boolean = canScrollVertically(1)

    @BindingAdapter(
        value = [
            "app:data_binding__recycler_view__can_scroll_left_horizontally",
            "app:data_binding__recycler_view__can_scroll_left_horizontally_attr_changed",
            "app:data_binding__recycler_view__can_scroll_right_horizontally",
            "app:data_binding__recycler_view__can_scroll_right_horizontally_attr_changed",
            "app:data_binding__recycler_view__can_scroll_up_vertically",
            "app:data_binding__recycler_view__can_scroll_up_vertically_attr_changed",
            "app:data_binding__recycler_view__can_scroll_down_vertically",
            "app:data_binding__recycler_view__can_scroll_down_vertically_attr_changed",
        ],
        requireAll = false
    )
    @JvmStatic
    fun RecyclerView.setOnCanScrollListeners(
        onCanScrollLeftHorizontally: OnScrollBooleanListener?,
        canScrollLeftHorizontallyAttrChanged: InverseBindingListener?,
        onCanScrollRightHorizontally: OnScrollBooleanListener?,
        canScrollRightHorizontallyAttrChanged: InverseBindingListener?,
        onCanScrollUpVertically: OnScrollBooleanListener?,
        canScrollUpVerticallyAttrChanged: InverseBindingListener?,
        onCanScrollDownVertically: OnScrollBooleanListener?,
        canScrollDownVerticallyAttrChanged: InverseBindingListener?
    ) {
        // The listener is built only when at least one callback or inverse listener is bound.
        // Otherwise it is null, so the old listener is removed and none is added.
        val onScrollListener =
            if (
            onCanScrollLeftHorizontally != null
            || canScrollLeftHorizontallyAttrChanged != null
            || onCanScrollRightHorizontally != null
            || canScrollRightHorizontallyAttrChanged != null
            || onCanScrollUpVertically != null
            || canScrollUpVerticallyAttrChanged != null
            || onCanScrollDownVertically != null
            || canScrollDownVerticallyAttrChanged != null
        ) {
                object : RecyclerView.OnScrollListener() {
                    /**
                     * Values are recomputed only when the scroll state changes, not in onScrolled,
                     * so each callback receives a value once per state change.
                     */
                    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                        onCanScrollLeftHorizontally?.invoke(canScrollLeftHorizontally())
                        // onChange makes data binding read the current value back through the
                        // inverse adapter for that attribute.
                        canScrollLeftHorizontallyAttrChanged?.onChange()
                        onCanScrollRightHorizontally?.invoke(canScrollRightHorizontally())
                        canScrollRightHorizontallyAttrChanged?.onChange()
                        onCanScrollUpVertically?.invoke(canScrollUpVertically())
                        canScrollUpVerticallyAttrChanged?.onChange()
                        onCanScrollDownVertically?.invoke(canScrollDownVertically())
                        canScrollDownVerticallyAttrChanged?.onChange()
                    }
                }
            } else {
                null
            }

        // Uses the same swap as the offset decoration: the listener tracked by the last bind is
        // removed before the new one is added.
        ListenerUtil.trackListener(
            this,
            onScrollListener,
            R.id.data_binding__recycler_view__can_scroll
        )?.let(::removeOnScrollListener)

        if (onScrollListener != null) addOnScrollListener(onScrollListener)
    }

    // Intentionally does nothing; the value is only read back from the view.
    @JvmStatic
    fun RecyclerView.canScrollDownVertically(yes: Boolean) {
    }

    // As canScrollDownVertically(yes): the value is only read back from the view.
    @JvmStatic
    fun RecyclerView.canScrollUpVertically(yes: Boolean) {
    }

    /**
     * Receives a can-scroll result for one direction each time the scroll state changes.
     */
    fun interface OnScrollBooleanListener {
        operator fun invoke(yes: Boolean)
    }
}
