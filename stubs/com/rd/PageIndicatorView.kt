// Stand-in for com.romandanylyk:pageindicatorview (no registry serves it): a row of dots, one per
// page, the selected one drawn solid; follows a pager through the callbacks the app forwards.
package com.rd

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import kotlin.math.roundToInt

class PageIndicatorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {

    private val radius = resources.displayMetrics.density * 4
    private val spacing = resources.displayMetrics.density * 8
    private val selectedColor = TypedValue().let {
        if (context.theme.resolveAttribute(android.R.attr.textColorPrimary, it, true)) {
            if (it.resourceId != 0) context.getColor(it.resourceId) else it.data
        } else Color.BLACK
    }
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    private var count = 0
    private var selected = 0
    /** The pager's scroll position, e.g. 1.5 halfway between the second and third page. */
    private var position = 0f

    fun setCount(count: Int) {
        this.count = count.coerceAtLeast(0)
        requestLayout()
        invalidate()
    }

    fun setSelected(position: Int) {
        selected = position.coerceIn(0, (count - 1).coerceAtLeast(0))
        this.position = selected.toFloat()
        invalidate()
    }

    fun setSelection(position: Int) = setSelected(position)

    fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        this.position = position + positionOffset
        invalidate()
    }

    fun onPageSelected(position: Int) = setSelected(position)

    /** The dots follow the scroll position alone, so the scroll state changes nothing here. */
    fun onPageScrollStateChanged(state: Int) = Unit

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = if (count == 0) 0 else (count * 2 * radius + (count - 1) * spacing).roundToInt()
        setMeasuredDimension(
            resolveSize(width + paddingLeft + paddingRight, widthMeasureSpec),
            resolveSize((2 * radius).roundToInt() + paddingTop + paddingBottom, heightMeasureSpec)
        )
    }

    override fun onDraw(canvas: Canvas) {
        val step = 2 * radius + spacing
        val start = paddingLeft + radius + (width - paddingLeft - paddingRight - (count * step - spacing)) / 2f
        val cy = paddingTop + (height - paddingTop - paddingBottom) / 2f
        paint.color = selectedColor
        paint.alpha = 0x55
        for (i in 0 until count) canvas.drawCircle(start + i * step, cy, radius, paint)
        if (count > 0) {
            paint.alpha = 0xFF
            canvas.drawCircle(start + position.coerceIn(0f, count - 1f) * step, cy, radius, paint)
        }
    }
}
