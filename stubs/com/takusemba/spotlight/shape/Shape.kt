// Stand-in for com.takusemba:spotlight (no registry serves it): the hole cut around a target.
package com.takusemba.spotlight.shape

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import kotlin.time.Duration

interface Shape {
    /** How long the hole takes to open. */
    val duration: Duration
    fun draw(canvas: Canvas, bounds: RectF, value: Float, paint: Paint)
}

class RoundedRectangle(private val cornerRadius: Float, override val duration: Duration) : Shape {
    /** [value] runs from 0 to 1 while the hole opens, growing it from its centre. */
    override fun draw(canvas: Canvas, bounds: RectF, value: Float, paint: Paint) {
        val dx = bounds.width() * (1 - value) / 2
        val dy = bounds.height() * (1 - value) / 2
        canvas.drawRoundRect(
            bounds.left + dx, bounds.top + dy, bounds.right - dx, bounds.bottom - dy,
            cornerRadius, cornerRadius, paint
        )
    }
}
