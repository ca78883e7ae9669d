// Stand-in for com.takusemba:spotlight (no registry serves it): dims a container, cuts a hole
// around the current target and shows the target's overlay below it (above it when there is no
// room), one target at a time.
package com.takusemba.spotlight

import android.animation.ValueAnimator
import android.app.Activity
import android.annotation.SuppressLint
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.FrameLayout

/**
 * start attaches one focused full-size view to the container, calls the spotlight listener and
 * shows a target; show and finish do nothing while that view is detached, and each calls onEnded
 * on the current target before moving on. The anchor is read again on each show and shifted into
 * the view's coordinates, and the hole grows over the shape's duration on a software layer. The
 * view consumes every touch, finishing on a release outside the hole only when that option is set,
 * and finishes on back release unless that is turned off.
 */
class Spotlight private constructor(
    private val container: ViewGroup,
    private val targets: List<Target>,
    backgroundColor: Int,
    private val finishOnTouchOutsideOfCurrentTarget: Boolean,
    private val finishOnBackPress: Boolean,
    private val listener: OnSpotlightListener?,
) {
    /** The shown target, -1 before [start] and after [finish]. */
    var currentIndex = -1
        private set

    private val view = SpotlightView(container.context, backgroundColor)

    fun start(index: Int = 0) {
        if (view.parent != null) return
        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        view.requestFocus()
        listener?.onStarted()
        show(index)
    }

    /** Shows the target at [index]; an index past the last target finishes. */
    fun show(index: Int) {
        if (view.parent == null) return
        targets.getOrNull(currentIndex)?.listener?.onEnded()
        val target = targets.getOrNull(index) ?: return finish()
        currentIndex = index
        view.show(target)
        target.listener?.onStarted()
    }

    fun next() = show(currentIndex + 1)

    fun finish() {
        if (view.parent == null) return
        targets.getOrNull(currentIndex)?.listener?.onEnded()
        currentIndex = -1
        container.removeView(view)
        listener?.onEnded()
    }

    @SuppressLint("ViewConstructor")
    private inner class SpotlightView(context: Context, private val backgroundColor: Int) : FrameLayout(context) {
        private val hole = RectF()
        private var target: Target? = null
        private var value = 1f
        private val clear = Paint(Paint.ANTI_ALIAS_FLAG).apply { xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR) }
        private val location = IntArray(2)

        init {
            setWillNotDraw(false)
            setLayerType(LAYER_TYPE_SOFTWARE, null)
            isFocusable = true
            isFocusableInTouchMode = true
        }

        fun show(target: Target) {
            this.target = target
            getLocationInWindow(location)
            hole.set(target.anchor())
            hole.offset(-location[0].toFloat(), -location[1].toFloat())
            removeAllViews()
            target.overlay?.let { overlay ->
                (overlay.parent as? ViewGroup)?.removeView(overlay)
                addView(overlay, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
                overlay.post {
                    val below = hole.bottom + target.verticalOffset
                    overlay.y = if (below + overlay.height <= height) below else hole.top - target.verticalOffset - overlay.height
                }
            }
            ValueAnimator.ofFloat(0f, 1f).apply {
                duration = target.shape.duration.inWholeMilliseconds
                addUpdateListener { value = it.animatedValue as Float; invalidate() }
            }.start()
        }

        override fun onDraw(canvas: Canvas) {
            canvas.drawColor(backgroundColor)
            target?.shape?.draw(canvas, hole, value, clear)
        }

        @SuppressLint("ClickableViewAccessibility")
        override fun onTouchEvent(event: MotionEvent): Boolean {
            if (event.action == MotionEvent.ACTION_UP && finishOnTouchOutsideOfCurrentTarget && !hole.contains(event.x, event.y)) finish()
            return true
        }

        override fun dispatchKeyEvent(event: KeyEvent): Boolean {
            if (finishOnBackPress && event.keyCode == KeyEvent.KEYCODE_BACK) {
                if (event.action == KeyEvent.ACTION_UP) finish()
                return true
            }
            return super.dispatchKeyEvent(event)
        }
    }

    class Builder(private val context: Context) {
        private var targets: List<Target> = emptyList()
        private var backgroundColor = 0x99000000.toInt()
        /** Without one, the activity's decor view hosts the spotlight. */
        private var container: ViewGroup? = null
        private var finishOnTouchOutsideOfCurrentTarget = false
        private var finishOnBackPress = true
        private var listener: OnSpotlightListener? = null

        fun setTargets(targets: List<Target>) = apply { this.targets = targets }
        fun setBackgroundColor(color: Int) = apply { backgroundColor = color }
        fun setContainer(container: ViewGroup) = apply { this.container = container }
        fun setFinishOnTouchOutsideOfCurrentTarget(finish: Boolean) = apply { finishOnTouchOutsideOfCurrentTarget = finish }
        fun setFinishOnBackPress(finish: Boolean) = apply { finishOnBackPress = finish }
        fun setOnSpotlightListener(listener: OnSpotlightListener) = apply { this.listener = listener }

        fun build() = Spotlight(
            container ?: generateSequence(context) { (it as? ContextWrapper)?.baseContext }
                .filterIsInstance<Activity>().first().window.decorView as ViewGroup,
            targets, backgroundColor, finishOnTouchOutsideOfCurrentTarget, finishOnBackPress, listener
        )
    }
}
