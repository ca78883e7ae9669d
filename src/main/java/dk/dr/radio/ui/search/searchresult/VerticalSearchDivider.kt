/*
 * Draws a drawable as a horizontal divider under search result rows. getItemOffsets reserves the
 * drawable's intrinsic height below every row. onDraw then fills the list background white and
 * draws the drawable into that reserved strip, clipped to the padding when the list clips to it.
 */
package dk.dr.radio.ui.search.searchresult

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import kotlin.math.roundToInt

class VerticalSearchDivider(
    private var drawable: Drawable
): RecyclerView.ItemDecoration() {
    private val mBounds = Rect()
    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {

        if (parent.layoutManager == null) {
            return
        }
        canvas.save()
        val left: Int
        val right: Int
        if (parent.clipToPadding) {
            left = parent.paddingLeft
            right = parent.width - parent.paddingRight
            canvas.clipRect(
                left,
                parent.paddingTop,
                right,
                parent.height - parent.paddingBottom
            )
        } else {
            left = 0
            right = parent.width
        }
        val childCount = parent.layoutManager?.itemCount ?: 0
        canvas.drawColor(Color.WHITE)
        for (i in 0 until childCount) {
            val child =
                parent.getChildAt(i)
            val index: Int = parent.getChildAdapterPosition(child)
            // Skips adapter position 0 and the last two positions, so with 10 items dividers
            // appear under positions 1 through 7.
            if (index > 0 && index < childCount - 2) {
                parent.getDecoratedBoundsWithMargins(child, mBounds)
                // The divider's bottom edge follows the row's translation, so it moves with
                // animated rows, and the divider fills exactly the strip getItemOffsets reserved
                // above that edge.
                val bottom = mBounds.bottom + child.translationY.roundToInt()
                val top = bottom - drawable.intrinsicHeight
                drawable.setBounds(left, top, right, bottom)
                drawable.draw(canvas)
            }
        }
        canvas.restore()
    }

    override fun getItemOffsets(
        outRect: Rect, view: View,
        parent: RecyclerView, state: RecyclerView.State
    ) = outRect.set(0,0, 0,drawable.intrinsicHeight)
}
