/*
 * Declares an animated drawing step: each implementation reports its repeat mode, duration and
 * easing, and draws for a given animation value around a rectangle with a supplied paint.
 */
package com.takusemba.spotlight.effect

import android.animation.TimeInterpolator
import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.animation.LinearInterpolator

interface Effect {

    val repeatMode: Int
    val duration: Long
    val interpolator: TimeInterpolator

    fun draw(canvas: Canvas, rectangle: Rect, value: Float, paint: Paint)

    /**
     * Zero duration and an empty draw make this a no-op effect, while still giving values for the
     * other properties.
     */
    class None : Effect {

        override val repeatMode: Int = ValueAnimator.REVERSE

        override val duration: Long
            get() = 0

        override val interpolator: TimeInterpolator = LinearInterpolator()

        override fun draw(canvas: Canvas, rectangle: Rect, value: Float, paint: Paint) = Unit
    }
}
