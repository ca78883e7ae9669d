/*
 * Adds a "divider" data-binding attribute for RecyclerView that draws a per-item divider drawable
 * chosen by a caller-supplied mapper. The binding adapter swaps one decoration per RecyclerView by
 * tracking it under a view tag. The decoration first reserves room for the divider in
 * getItemOffsets: a strip below each item in vertical lists, or to the right of it in horizontal
 * ones. onDraw then paints the drawable into that strip. Both steps act only under a
 * LinearLayoutManager, and a null drawable from the mapper means no space and no drawing for that
 * item.
 */
package dk.dr.radio.databinding

import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import androidx.core.view.children
import androidx.databinding.BindingAdapter
import androidx.databinding.adapters.ListenerUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import dk.dr.radio.R
import dk.dr.radio.resource.DrawableResource
import kotlin.math.roundToInt

/**
 * Binding adapters for dividing recyclerview items
 */
object DividerBindingAdapters {

    @JvmStatic
    @BindingAdapter(
        value = ["divider"],
        requireAll = true
    )
    /**
     * trackListener stores the new decoration under the tag id and returns the one stored before,
     * so removing the old one before adding the new keeps at most one divider decoration attached;
     * binding null just removes the previous one.
     */
    fun RecyclerView.setItemDivider(dividerMapper: ItemDrawableMapper?) {
        val newValue = dividerMapper?.let { DeferredDividerItemDecoration(it) }
        val oldValue = ListenerUtil.trackListener(
            this,
            newValue,
            R.id.data_binding__recycler_view__decoration__divider
        )
        oldValue?.let { removeItemDecoration(it) }
        newValue?.let { addItemDecoration(it) }
    }

    /**
     * Called for each visible child on every draw and every offset pass, so it should be cheap; a
     * resource that yields no drawable suppresses the divider for that position.
     */
    fun interface ItemDrawableMapper {
        operator fun invoke(adapter: RecyclerView.Adapter<*>, position: Int): DrawableResource
    }

    private class DeferredDividerItemDecoration(private val itemDrawableMapper: ItemDrawableMapper) :
        RecyclerView.ItemDecoration() {

        /**
         * Any other layout manager gets no dividers, matching getItemOffsets, which also reserves
         * nothing in that case.
         */
        override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
            when (val layoutManager = parent.layoutManager) {
                is LinearLayoutManager -> when (layoutManager.orientation) {
                    LinearLayoutManager.VERTICAL -> drawVertical(canvas, parent)
                    else -> drawHorizontal(canvas, parent)
                }
                else -> Unit
            }
        }

        private fun drawVertical(canvas: Canvas, parent: RecyclerView) {
            val adapter = parent.adapter ?: return

            // The save/restore pair keeps the padding clip from leaking into drawing done after
            // this decoration.
            canvas.save()
            val left: Int
            val right: Int
            // With clipToPadding the divider spans only the padded area, e.g. width 400 with 16
            // padding on each side gives left 16 and right 384; otherwise it spans the full width.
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
            parent.children.forEach { child ->
                val position = parent.getChildAdapterPosition(child)
                // Children without an adapter position get no divider.
                if (position == RecyclerView.NO_POSITION) {
                    return@forEach
                }
                val divider = itemDrawableMapper(adapter, position).asDrawable(parent.context)
                    ?: return@forEach
                // The decorated bounds include the strip added in getItemOffsets, so their bottom
                // is the bottom of that strip; adding translationY keeps the divider moving with
                // animated items. Example: bottom 200, translationY 10.4, intrinsicHeight 2 gives
                // bottom 210 and top 208.
                parent.getDecoratedBoundsWithMargins(child, mBounds)
                val bottom = mBounds.bottom + child.translationY.roundToInt()
                val top = bottom - divider.intrinsicHeight
                divider.setBounds(left, top, right, bottom)
                divider.draw(canvas)
            }
            canvas.restore()
        }

        /**
         * Mirrors drawVertical with axes swapped: clipping bounds top and bottom, and the divider
         * sits at the right edge of each item.
         */
        private fun drawHorizontal(canvas: Canvas, parent: RecyclerView) {
            val adapter = parent.adapter ?: return
            canvas.save()
            val top: Int
            val bottom: Int
            if (parent.clipToPadding) {
                top = parent.paddingTop
                bottom = parent.height - parent.paddingBottom
                canvas.clipRect(
                    parent.paddingLeft,
                    top,
                    parent.width - parent.paddingRight,
                    bottom
                )
            } else {
                top = 0
                bottom = parent.height
            }
            parent.children.forEach { child ->
                val position = parent.getChildAdapterPosition(child)
                if (position == RecyclerView.NO_POSITION) {
                    return@forEach
                }
                val divider = itemDrawableMapper(adapter, position).asDrawable(parent.context)
                    ?: return@forEach
                parent.getDecoratedBoundsWithMargins(child, mBounds)
                // Example: decorated right 300, translationX -4.6, intrinsicWidth 3 gives right
                // 295 and left 292.
                val right = mBounds.right + child.translationX.roundToInt()
                val left = right - divider.intrinsicWidth
                divider.setBounds(left, top, right, bottom)
                divider.draw(canvas)
            }
            canvas.restore()
        }

        /**
         * Reserves exactly the divider's intrinsic size so onDraw has room to paint without
         * overlapping item content.
         */
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            val adapter = parent.adapter ?: return
            when (val layoutManager = parent.layoutManager) {
                is LinearLayoutManager -> {
                    val orientation = layoutManager.orientation
                    val position = parent.getChildAdapterPosition(view)
                    // A view without an adapter position leaves outRect as it was passed in.
                    if (position != RecyclerView.NO_POSITION) {
                        val divider =
                            itemDrawableMapper(adapter, position).asDrawable(parent.context)
                        when {
                            divider == null -> outRect.setEmpty()
                            orientation == LinearLayoutManager.VERTICAL ->
                                outRect.set(0, 0, 0, divider.intrinsicHeight)
                            else -> outRect.set(0, 0, divider.intrinsicWidth, 0)
                        }
                    }
                }
                else -> {
                }
            }
        }

        /**
         * Scratch rectangle reused for every child in both draw methods to avoid allocating during
         * drawing.
         */
        private val mBounds: Rect = Rect()
    }
}
