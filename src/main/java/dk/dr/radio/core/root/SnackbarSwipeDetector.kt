/*
 * Turns touch events on a view into an upward drag-to-dismiss gesture. On down it records where
 * the finger and the view start, on move it lets the view follow the finger upward only, and on up
 * it judges the gesture's speed, direction and distance. Slow, short or failed vertical gestures
 * spring the view back, while a long upward swipe animates it and invokes the dismiss callback.
 * The down fields persist between calls, so each up is measured against the latest down.
 */
package dk.dr.radio.core.root

import android.animation.ObjectAnimator
import android.content.Context
import android.view.MotionEvent
import android.view.View
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.SpringAnimation
import timber.log.Timber

class SnackbarSwipeDetector(context: Context, private val dismissCallBack: () -> Unit) : View.OnTouchListener {
    private var minDistance: Float
    /**
     * Gestures lasting longer than this many milliseconds spring back, whatever distance they
     * covered.
     */
    private var minTimeDelta: Int = 300
    private var downX: Float = 0.toFloat()
    private var downY: Float = 0.toFloat()
    private var upX: Float = 0.toFloat()
    private var upY: Float = 0.toFloat()
    private var downTimeStamp: Long = 0
    private var offSet: Float = 0.toFloat()
    private var originalPosition: Float = 0.toFloat()

    init {
        val metrics = context.resources.displayMetrics
        // The threshold is 25 dp in pixels: at density 2.0 it is 25 * 2 = 50 px, and the larger
        // delta must exceed it to count as a swipe.
        minDistance = (100 * 0.25 * metrics.density).toFloat()
    }

    override fun onTouch(view: View?, event: MotionEvent): Boolean {

        if (view != null) {
                Timber.d("Action is = ${event.action}")
            when (event.action) {

                MotionEvent.ACTION_DOWN -> {

                    downTimeStamp = System.currentTimeMillis()
                    downX = event.rawX
                    downY = event.rawY
                    originalPosition = view.translationY
                    // This is the gap between the finger and the view's offset, so MOVE can keep
                    // the view under the finger: a down at rawY 800 with translationY 0 gives 800,
                    // and a finger at 760 then sets translationY to -40.
                    offSet = event.rawY - view.translationY
                    // Claiming DOWN lets the later MOVE and UP events of the gesture reach this
                    // listener.
                    return true
                }

                MotionEvent.ACTION_UP -> {

                    val upTimeStamp = System.currentTimeMillis()

                    val timeDelta: Long = upTimeStamp - downTimeStamp

                    if (timeDelta > minTimeDelta) {
                        SpringAnimation(view, DynamicAnimation.TRANSLATION_Y, originalPosition).start()
                        return true
                    }

                    upX = event.rawX
                    upY = event.rawY

                    val deltaX = downX - upX

                    val deltaY = downY - upY

                    if (Math.abs(deltaX) > Math.abs(deltaY)) {

                        Timber.d("deltaX is ${Math.abs(deltaX)} | deltaY is ${Math.abs(deltaY)}")
                        if (Math.abs(deltaX) > minDistance) {
                            Timber.d("horizontal swipe accepted")
                            return true
                        }
                        SpringAnimation(view, DynamicAnimation.TRANSLATION_Y, originalPosition).start()
                        return false
                    } else {

                        if (Math.abs(deltaY) > minDistance) {
                            Timber.d("vertical swipe accepted")
                            // A positive deltaY means the finger ended higher than it started; a
                            // long downward swipe is accepted without any animation.
                            if (deltaY > 0) {
                                doSwipeUpAnimation(view, timeDelta, deltaY)
                            }
                            return true

                        }
                        SpringAnimation(view, DynamicAnimation.TRANSLATION_Y, originalPosition).start()
                        return false
                    }
                }
                MotionEvent.ACTION_MOVE -> {

                    // Only positions above the start are applied, so the view can be dragged up
                    // but never below where it began.
                    if (event.rawY - offSet < originalPosition)
                        view.translationY = event.rawY - offSet
                }
            }

        }
        return false
    }

    private fun doSwipeUpAnimation(view: View, timeDelta: Long, deltaY: Float) {
        val translationY = view.translationY
        val anim = ObjectAnimator.ofFloat(view, "translationY", 0f)
        // The duration scales the gesture time by 1 - 1/translationY: with 200 ms and translationY
        // -100 that is 200 * 1.01 = 202 ms.
        anim.duration = Math.abs((timeDelta * (1 - 1 / translationY)).toLong())
        anim.start()
        // The callback runs right after the animation starts, not when it ends.
        dismissCallBack()
    }
}
