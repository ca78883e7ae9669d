/*
 * Draws a drawable as a line under each visible item of a linear RecyclerView. The last item is
 * skipped, as are view types the adapter opts out of through DontDrawDividerItemAdapter.
 * getItemOffsets reserves the drawable's height below every item, the last included, and onDraw
 * paints into that space.
 */
package dk.dr.radio.core.ui.recyclerview

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import kotlin.math.roundToInt

class DRDivider(val drawable: Drawable) : RecyclerView.ItemDecoration() {
    /**
     * Scratch rect reused for each child's decorated bounds.
     */
    private val mBounds = Rect()
    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.layoutManager == null || parent.layoutManager !is LinearLayoutManager) {
            return
        }
        canvas.save()
        val layoutManager = parent.layoutManager as LinearLayoutManager
        val childCount = layoutManager.childCount
        val adapter = parent.adapter
        if (childCount > 0) {
            for (i in 0 until childCount) {
                layoutManager.getChildAt(i)?.let {
                    if (parent.getChildAdapterPosition(it) == layoutManager.itemCount - 1) {
                        return@let
                    }
                    val shouldDraw = when{
                        // Receives the child's view type, not its position.
                        adapter is DontDrawDividerItemAdapter -> adapter.shouldDrawDividerForPosition(layoutManager.getItemViewType(it))
                        else -> true
                    }
                    if(!shouldDraw){
                        return@let
                    }
                    parent.getDecoratedBoundsWithMargins(it, mBounds)
                    // Translation is added so the line follows items while they animate or are
                    // swiped.
                    val bottom: Int = mBounds.bottom + it.translationY.roundToInt()
                    val top = bottom - drawable.intrinsicHeight
                    val right = mBounds.right + it.translationX.roundToInt()
                    // Spans the parent's width ending at the item's right edge: right 1080 with
                    // width 1080 gives left 0.
                    val left = right - parent.width
                    drawable.setBounds(left, top, right, bottom)
                    drawable.draw(canvas)
                }
            }
        }
        canvas.restore()
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // Left, top and right are 0, and bottom is the drawable's height.
        outRect[0, 0, 0] = drawable.intrinsicHeight
    }
}
