/*
 * Insets each rating item so that the outer items get the computed side padding and adjacent items
 * share the item spacing.
 */
package com.talsano.surveys.presentation.shape.micro.adapters

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.talsano.surveys.utils.RecyclerViewMetricsCalculator

internal class HorizontalRatingItemDecoration(
    private val itemCount: Int,
    private val metrics: RecyclerViewMetricsCalculator.LayoutMetricsResult
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(rect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val itemPosition = parent.getChildAdapterPosition(view)
        // Each neighbour takes half the spacing, and integer division rounds odd values down, so a
        // spacing of 9 gives 4 + 4 = 8 pixels between items.
        rect.left = if (itemPosition == 0) metrics.sidePadding else metrics.itemSpacing / 2
        rect.right = if (itemPosition == itemCount - 1) metrics.sidePadding else metrics.itemSpacing / 2
    }
}
