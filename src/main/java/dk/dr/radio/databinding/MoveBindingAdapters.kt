/*
 * Adds drag-to-reorder and swipe handling to a RecyclerView by building an ItemTouchHelper from
 * optional callback objects and attaching it. The RecyclerView extension function is the entry
 * point: it derives the allowed drag and swipe directions from which callbacks are non-null, then
 * wraps all the callbacks in one SimpleCallback. That callback asks the mappers for per-item
 * directions, move validity and the ids of the views to animate, and it hands the drawing and the
 * reset to ItemTouchUIUtilImpl. The helper is stored in a view tag through ListenerUtil, so a
 * later binding detaches the previous helper before attaching a new one.
 */
package dk.dr.radio.databinding

import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import androidx.core.view.ViewCompat
import androidx.databinding.adapters.ListenerUtil
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.ItemTouchUIUtil
import androidx.recyclerview.widget.RecyclerView
import dk.dr.radio.R
import dk.dr.radio.extension.removeTag
import dk.dr.radio.kotlin.delegate.viewTag
import kotlin.math.roundToInt

/**
 * Move/swipe support for a [RecyclerView] through an [ItemTouchHelper], with hooks for validating moves,
 * mapping drag/swipe directions, choosing the swiped view and an underlying view revealed by the swipe,
 * and a canceller passed to the swipe listener that resets the touch helper.
 */
object MoveBindingAdapters {

    /**
     * Returns ItemTouchHelper direction flags for the item at the given adapter position; it
     * replaces the directions given to the SimpleCallback constructor.
     */
    interface ItemMovementMapper {
        operator fun invoke(adapter: RecyclerView.Adapter<out RecyclerView.ViewHolder>, position: Int): Int
    }

    /**
     * Receives adapter positions from and to and returns whether that move or drop is allowed.
     */
    interface ItemOnMoveListener {
        operator fun invoke(adapter: RecyclerView.Adapter<out RecyclerView.ViewHolder>, from: Int, to: Int): Boolean
    }

    /**
     * The canceller re-attaches the touch helper, which drops the helper's current swipe state.
     */
    interface ItemOnSwipedListener {
        operator fun invoke(adapter: RecyclerView.Adapter<out RecyclerView.ViewHolder>, position: Int, direction: Int, canceller: Runnable)
    }

    /**
     * Returns a view id looked up inside the item view; 0 counts as no id.
     */
    interface ItemSwipeTargetMapper {
        operator fun invoke(adapter: RecyclerView.Adapter<out RecyclerView.ViewHolder>, position: Int): Int
    }

    interface ItemOnSettledListener {
        operator fun invoke()
    }

    /**
     * Only a move validator enables dragging and only a swipe listener enables swiping; the other
     * arguments refine those two and have no effect on their own.
     */
    @JvmStatic
    fun RecyclerView.setItemOnMoveListener(
            itemMoveValidationMapper: ItemOnMoveListener?,
            itemOnDragSettledListener: ItemOnSettledListener?,
            itemDropOverValidationMapper: ItemOnMoveListener?,
            itemDragDirectionsMapper: ItemMovementMapper?,
            itemOnSwipedListener: ItemOnSwipedListener?,
            itemSwipeTargetMapper: ItemSwipeTargetMapper?,
            itemSwipeUnderlyingTargetMapper: ItemSwipeTargetMapper?,
            itemSwipeDirectionsMapper: ItemMovementMapper?
    ) {
        // With neither enabled, the tag is set to null and any helper it held is detached, so no
        // touch handling is left on the view.
        if (itemMoveValidationMapper == null && itemOnSwipedListener == null) {
            ListenerUtil.trackListener<ItemTouchHelper>(
                    this, null/*destroy*/,
                    R.id.data_binding__recycler_view__touch_helper__on_move
            )?.attachToRecyclerView(null)
            return
        }
        // Dragging is vertical only, and swiping uses START and END, so the swipe direction
        // follows the layout direction.
        val dragDirections =
                (if (itemMoveValidationMapper != null) ItemTouchHelper.UP or ItemTouchHelper.DOWN else 0)
        val swipeDirections = if (itemOnSwipedListener != null) ItemTouchHelper.START or ItemTouchHelper.END else 0
        // lateinit because the canceller captures touchHelper before the helper can be built; the
        // canceller runs only after the assignment below.
        lateinit var touchHelper: ItemTouchHelper

        val callback = DeferrableItemTouchHelperCallback(
                dragDirections, itemOnDragSettledListener,
                itemMoveValidationMapper, itemDragDirectionsMapper,
                itemDropOverValidationMapper,
                swipeDirections,
                itemOnSwipedListener, itemSwipeDirectionsMapper, itemSwipeTargetMapper,
                itemSwipeUnderlyingTargetMapper,
                Runnable {
                    // Re-attach the helper to reset its current swipe state
                    touchHelper.attachToRecyclerView(null)
                    touchHelper.attachToRecyclerView(this@setItemOnMoveListener)
                }
        )
        touchHelper = ItemTouchHelper(callback)

        // trackListener returns the helper stored by an earlier binding; detaching it keeps two
        // helpers from handling the same touches.
        ListenerUtil.trackListener<ItemTouchHelper>(
                this, touchHelper,
                R.id.data_binding__recycler_view__touch_helper__on_move
        )?.attachToRecyclerView(null)
        touchHelper.attachToRecyclerView(this)
    }

    private class DeferrableItemTouchHelperCallback(
            dragDirections: Int,
            private val itemOnDragSettledListener: ItemOnSettledListener?,
            private val itemMoveValidationMapper: ItemOnMoveListener?,
            private val itemDragDirectionsMapper: ItemMovementMapper?,
            private val itemDropOverValidationMapper: ItemOnMoveListener?,
            swipeDirections: Int,
            private val itemOnSwipedListener: ItemOnSwipedListener?,
            private val itemSwipeDirectionsMapper: ItemMovementMapper?,
            private val itemSwipeTargetMapper: ItemSwipeTargetMapper?,
            private val itemSwipeUnderlyingTargetMapper: ItemSwipeTargetMapper?,
            private val canceller: Runnable
    ) : ItemTouchHelper.SimpleCallback(dragDirections, swipeDirections) {

        /**
         * Set when a move actually happens and cleared in clearView, so a non-null value means the
         * current drag reordered at least one item.
         */
        private var adapter: RecyclerView.Adapter<out RecyclerView.ViewHolder>? = null

        /**
         * With no validator the move is refused. bindingAdapter!! throws if the holder is no
         * longer bound to an adapter.
         */
        override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
            return itemMoveValidationMapper
                    ?.invoke(viewHolder.bindingAdapter!!, viewHolder.bindingAdapterPosition, target.bindingAdapterPosition)
                    ?: false
        }

        // store adapter so that we can trigger the settle action from `onSelectedChanged()`
        override fun onMoved(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder, fromPos: Int, target: RecyclerView.ViewHolder, toPos: Int, x: Int, y: Int
        ) {
            adapter = viewHolder.bindingAdapter
            super.onMoved(recyclerView, viewHolder, fromPos, target, toPos, x, y)
        }

        /**
         * The settled listener fires only when the helper goes idle after a drag in which onMoved
         * ran; a drag that moved nothing leaves the adapter null and fires nothing.
         */
        override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
            if (viewHolder == null && actionState == ItemTouchHelper.ACTION_STATE_IDLE && adapter != null) {
                itemOnDragSettledListener?.invoke()
            }
            super.onSelectedChanged(viewHolder, actionState)
        }

        /**
         * super is not called, because the translation and elevation were applied to the swipe
         * target view, which may be a child of the item view.
         */
        override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
            ItemTouchUIUtilImpl.clearView(getSwipeTargetView(viewHolder), getSwipeUnderlyingTargetView(viewHolder))
            adapter = null
        }

        /**
         * Drawing goes to ItemTouchUIUtilImpl instead of the default, so only the swipe target
         * moves and the underlying view is clipped to the uncovered area.
         */
        override fun onChildDraw(
                c: Canvas, recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder,
                dX: Float, dY: Float, actionState: Int, isCurrentlyActive: Boolean
        ) {
            ItemTouchUIUtilImpl.onDraw(
                    c, recyclerView, getSwipeTargetView(viewHolder), getSwipeUnderlyingTargetView(viewHolder),
                    dX, dY, actionState, isCurrentlyActive
            )
        }

        /**
         * The mapper's flags replace the constructor's; without a mapper, the drag directions
         * fixed in setItemOnMoveListener apply.
         */
        override fun getDragDirs(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
            return itemDragDirectionsMapper
                    ?.invoke(viewHolder.bindingAdapter!!, viewHolder.bindingAdapterPosition)
                    ?: super.getDragDirs(recyclerView, viewHolder)
        }

        override fun getSwipeDirs(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
            return itemSwipeDirectionsMapper
                    ?.invoke(viewHolder.bindingAdapter!!, viewHolder.bindingAdapterPosition)
                    ?: super.getSwipeDirs(recyclerView, viewHolder)
        }

        /**
         * Without a mapper the default result of SimpleCallback is used; with one, its answer
         * decides whether the dragged item may be dropped over the target.
         */
        override fun canDropOver(recyclerView: RecyclerView, current: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
            return itemDropOverValidationMapper
                    ?.invoke(current.bindingAdapter!!, current.bindingAdapterPosition, target.bindingAdapterPosition)
                    ?: super.canDropOver(recyclerView, current, target)
        }

        /**
         * The listener gets the canceller so it can undo the swipe; re-attaching the helper resets
         * the helper's swipe state for the swiped item.
         */
        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
            itemOnSwipedListener?.invoke(
                    viewHolder.bindingAdapter!!, viewHolder.bindingAdapterPosition, direction,
                    canceller
            )
        }

        /**
         * The position falls back to layoutPosition when the bindingAdapterPosition is
         * NO_POSITION, as can happen after the item was removed during the animation. An id of 0,
         * a missing mapper or an id that is not found all give the whole item view.
         */
        private fun getSwipeTargetView(viewHolder: RecyclerView.ViewHolder): View {
            return viewHolder.itemView.run {
                var matchIdLayoutId = itemSwipeTargetMapper?.invoke(
                        viewHolder.bindingAdapter!!,
                        viewHolder.bindingAdapterPosition.takeIf { it != RecyclerView.NO_POSITION } ?: viewHolder.layoutPosition)
                if (matchIdLayoutId == 0) matchIdLayoutId = null
                matchIdLayoutId?.let { findViewById<View>(it) } ?: this
            }
        }

        /**
         * Returns null when there is no mapper, the id is 0 or no view has that id, and drawing
         * then skips the clipping.
         */
        private fun getSwipeUnderlyingTargetView(viewHolder: RecyclerView.ViewHolder): View? {
            var matchIdLayoutId = itemSwipeUnderlyingTargetMapper?.invoke(
                    viewHolder.bindingAdapter!!,
                    viewHolder.bindingAdapterPosition.takeIf { it != RecyclerView.NO_POSITION } ?: viewHolder.layoutPosition)
            if (matchIdLayoutId == 0) matchIdLayoutId = null
            return matchIdLayoutId?.let { viewHolder.itemView.findViewById<View>(it) }
        }
    }

    /**
     * Draws the swipe on a target view and clips an optional underlying view to the area uncovered by the swipe.
     */
    private object ItemTouchUIUtilImpl : ItemTouchUIUtil {
        /**
         * Kept in a view tag; a non-null value marks that the elevation is already raised for the
         * current gesture and holds the value to restore.
         */
        private var View.originalElevation: Float? by viewTag(R.id.item_touch_helper_previous_elevation)

        override fun onSelected(view: View) {
        }

        override fun onDraw(c: Canvas, recyclerView: RecyclerView, view: View,
                            dX: Float, dY: Float,
                            actionState: Int, isCurrentlyActive: Boolean) {
            // Called without an underlying view, so only translation and elevation apply.
            onDraw(c, recyclerView, view, null, dX, dY, actionState, isCurrentlyActive)
        }

        fun onDraw(c: Canvas, recyclerView: RecyclerView,
                   view: View, underlyingView: View?,
                   dX: Float, dY: Float,
                   actionState: Int, isCurrentlyActive: Boolean) {

            if (underlyingView != null) {
                // The rect covers the strip the swipe uncovers. Example with a 300px wide view at
                // scroll 0: dX = -100 gives left 300 - 100 = 200 and right 300, the right-hand
                // strip; dX = 80 gives left 0 and right 80.
                val drawingRect = Rect().apply(view::getDrawingRect)
                drawingRect.set(
                        if (dX < 0) drawingRect.width() + dX.roundToInt() else drawingRect.left,
                        if (dY < 0) drawingRect.height() + dY.roundToInt() else drawingRect.top,
                        if (dX > 0) dX.roundToInt() else drawingRect.right,
                        if (dY > 0) dY.roundToInt() else drawingRect.bottom
                )
                underlyingView.clipBounds = drawingRect
                // At zero offset nothing is uncovered, so the underlying view is hidden instead of
                // being shown through an empty clip.
                if (dX == 0f && dY == 0f) {
                    underlyingView.visibility = View.INVISIBLE
                } else {
                    underlyingView.visibility = View.VISIBLE
                }
            }

            // The elevation is raised once per gesture, so repeated draw calls keep the first
            // saved value instead of saving the raised one.
            if (isCurrentlyActive) {
                if (view.originalElevation == null) {
                    val originalElevation = ViewCompat.getElevation(view)
                    // One above the highest sibling makes the moving view draw over the other
                    // items. Example: siblings at 0 and 4 give 5.
                    val newElevation = 1f + findMaxElevation(recyclerView, view)
                    ViewCompat.setElevation(view, newElevation)
                    view.originalElevation = originalElevation
                }
            }
            view.translationX = dX
            view.translationY = dY
        }

        /**
         * The moving item itself is skipped, so its raised elevation does not feed back. The
         * result is 0 when no other child has a positive elevation.
         */
        private fun findMaxElevation(recyclerView: RecyclerView, itemView: View): Float {
            val childCount = recyclerView.childCount
            var max = 0f
            for (i in 0 until childCount) {
                val child = recyclerView.getChildAt(i)
                if (child === itemView) {
                    continue
                }
                val elevation = ViewCompat.getElevation(child)
                if (elevation > max) {
                    max = elevation
                }
            }
            return max
        }

        override fun clearView(view: View) {
            clearView(view, null)
        }

        /**
         * Removing the tag after restoring lets the next gesture save and raise the elevation
         * again. The underlying view is hidden and unclipped so it does not show through when the
         * item is rebound.
         */
        fun clearView(view: View, underlyingView: View?) {
            view.originalElevation?.let { ViewCompat.setElevation(view, it) }
            view.removeTag(R.id.item_touch_helper_previous_elevation)
            view.translationX = 0f
            view.translationY = 0f
            if (underlyingView != null) {
                underlyingView.apply {
                    visibility = View.INVISIBLE
                    clipBounds = null
                }
            }
        }

        override fun onDrawOver(c: Canvas, recyclerView: RecyclerView, view: View, dX: Float, dY: Float,
                                actionState: Int, isCurrentlyActive: Boolean) {
        }
    }
}
