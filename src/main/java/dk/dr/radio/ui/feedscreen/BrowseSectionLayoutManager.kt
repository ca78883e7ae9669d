/*
 * Lays out a RecyclerView as a linear list whose cross-axis size can only grow. Each measure pass
 * hands the largest children bounds seen so far to the parent instead of the current ones. The
 * stored bounds are reset when the view detaches.
 */
package dk.dr.radio.ui.feedscreen

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

internal class BrowseSectionLayoutManager(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) :
    LinearLayoutManager(context, attrs, defStyleAttr, defStyleRes) {
    // Largest bounds measured so far; the cross-axis size never shrinks
    private val largestRect = Rect()

    override fun setMeasuredDimension(childrenBounds: Rect, wSpec: Int, hSpec: Int) {
        // In a horizontal list the height is the cross axis, so only taller bounds replace the
        // stored rect. For example, heights 200 then 150 keep 200.
        if (orientation == RecyclerView.HORIZONTAL && largestRect.height() < childrenBounds.height())
            largestRect.set(childrenBounds)
        else if (orientation == RecyclerView.VERTICAL && largestRect.width() < childrenBounds.width())
            largestRect.set(childrenBounds)
        super.setMeasuredDimension(largestRect, wSpec, hSpec)
    }

    // Clears the largest rect so measuring starts from scratch
    override fun onDetachedFromWindow(view: RecyclerView, recycler: RecyclerView.Recycler) {
        // Without this reset, a reattached list would keep the size measured for its old content.
        largestRect.setEmpty()
        super.onDetachedFromWindow(view, recycler)
    }
}
