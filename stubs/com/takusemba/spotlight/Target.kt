// Stand-in for com.takusemba:spotlight (no registry serves it): one highlighted spot, with the
// overlay view shown beside it.
package com.takusemba.spotlight

import android.graphics.Rect
import android.view.View
import com.takusemba.spotlight.shape.Shape

class Target private constructor(
    /** The spot's bounds in window coordinates, read each time the target is shown. */
    val anchor: () -> Rect,
    val shape: Shape,
    val overlay: View?,
    val verticalOffset: Int,
    val listener: OnTargetListener?,
) {
    class Builder {
        private var anchor: () -> Rect = { Rect() }
        private lateinit var shape: Shape
        private var overlay: View? = null
        private var verticalOffset = 0
        private var listener: OnTargetListener? = null

        fun setAnchor(anchor: () -> Rect) = apply { this.anchor = anchor }
        fun setShape(shape: Shape) = apply { this.shape = shape }
        fun setOverlay(overlay: View) = apply { this.overlay = overlay }
        fun setVerticalOffset(offset: Int) = apply { verticalOffset = offset }
        fun setOnTargetListener(listener: OnTargetListener) = apply { this.listener = listener }
        fun build() = Target(anchor, shape, overlay, verticalOffset, listener)
    }
}
