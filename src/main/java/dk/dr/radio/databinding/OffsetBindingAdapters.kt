/*
 * Lets layouts give each RecyclerView item its own start, top, end and bottom spacing through data
 * binding. Each binding call builds an OffsetItemDecoration from the mappers that are non-null,
 * swaps it for the decoration stored by the previous call under a view tag id, and adds it. During
 * layout the decoration asks each mapper for a DimensionResource for the item's adapter position.
 * It writes the converted value into the item rect, with start and end mapped to left or right by
 * layout direction.
 */
package dk.dr.radio.databinding

import android.graphics.Rect
import android.view.View
import androidx.databinding.BindingAdapter
import androidx.databinding.adapters.ListenerUtil
import androidx.recyclerview.widget.RecyclerView
import dk.dr.radio.R
import dk.dr.radio.resource.DimensionResource

object OffsetBindingAdapters {
    @BindingAdapter(
        "app:data_binding__offset_start",
        "app:data_binding__offset_top",
        "app:data_binding__offset_end",
        "app:data_binding__offset_bottom",
        requireAll = false
    )
    @JvmStatic
    fun RecyclerView.setOffsets(
        itemOffsetStart: ItemOffsetMapper?,
        itemOffsetTop: ItemOffsetMapper?,
        itemOffsetEnd: ItemOffsetMapper?,
        itemOffsetBottom: ItemOffsetMapper?
    ) {
        // When all four mappers are null no decoration is built, so binding only nulls removes the
        // earlier decoration and adds nothing.
        val offsetItemDecoration =
            if (itemOffsetStart != null || itemOffsetTop != null || itemOffsetEnd != null || itemOffsetBottom != null)
                OffsetItemDecoration(itemOffsetStart, itemOffsetTop, itemOffsetEnd, itemOffsetBottom) else null

        // trackListener stores the new decoration, or null, under the tag id and returns the one
        // stored before. That old one is removed first, so repeated bindings never stack
        // decorations.
        ListenerUtil.trackListener(
            this,
            offsetItemDecoration,
            R.id.data_binding__recycler_view__decoration__offset
        )?.let(::removeItemDecoration)

        if (offsetItemDecoration != null) addItemDecoration(offsetItemDecoration)
    }

    private class OffsetItemDecoration(
        private val itemOffsetStart: ItemOffsetMapper?,
        private val itemOffsetTop: ItemOffsetMapper?,
        private val itemOffsetEnd: ItemOffsetMapper?,
        private val itemOffsetBottom: ItemOffsetMapper?
    ) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            // Without an adapter, or for a view whose adapter position is NO_POSITION, the rect
            // keeps the values it came in with.
            val adapter = parent.adapter ?: return
            val position = parent.getChildAdapterPosition(view)

            if (position == RecyclerView.NO_POSITION) return

            val context = parent.context

            // In LTR, start is left and end is right; any other direction swaps them, so a start
            // mapper pads the right side.
            if (parent.layoutDirection == View.LAYOUT_DIRECTION_LTR) {
                // A null mapper or a null result keeps whatever value the rect already holds for
                // that side.
                outRect.left = itemOffsetStart?.invoke(adapter, position)?.asOffset(context)
                    ?: outRect.left
            } else {
                outRect.right = itemOffsetStart?.invoke(adapter, position)?.asOffset(context)
                    ?: outRect.right
            }

            outRect.top = itemOffsetTop?.invoke(adapter, position)?.asOffset(context)
                ?: outRect.top

            if (parent.layoutDirection == View.LAYOUT_DIRECTION_LTR) {
                outRect.right = itemOffsetEnd?.invoke(adapter, position)?.asOffset(context)
                    ?: outRect.right
            } else {
                outRect.left = itemOffsetEnd?.invoke(adapter, position)?.asOffset(context)
                    ?: outRect.left
            }

            outRect.bottom = itemOffsetBottom?.invoke(adapter, position)?.asOffset(context)
                ?: outRect.bottom
        }
    }

    /**
     * Maps an adapter and item position to an offset resource, or to null to leave that side
     * unchanged.
     */
    fun interface ItemOffsetMapper {
        operator fun invoke(
            adapter: RecyclerView.Adapter<out RecyclerView.ViewHolder>,
            position: Int
        ): DimensionResource?
    }
}
