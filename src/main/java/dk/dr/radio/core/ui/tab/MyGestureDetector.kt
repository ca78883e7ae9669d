/*
 * Reports horizontal flings to swipeToCallback, passing the x velocity truncated to an Int.
 */
package dk.dr.radio.core.ui.tab

import android.view.GestureDetector
import android.view.MotionEvent

import kotlin.math.abs

internal class MyGestureDetector(private val swipeToCallback: (Int) -> Unit) : GestureDetector.SimpleOnGestureListener() {

    private val swipeMinDistance = 200
    private val swipeThresholdVelocity = 700

    override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
        try {
            // A fling needs more than 200 pixels of x travel and more than 700 pixels per second.
            // A missing start event counts as x 0, and any thrown exception is reported as
            // unhandled.
            if (abs((e1?.x?:0f).minus(e2?.x?:0f)) > swipeMinDistance
                    && abs(velocityX) > swipeThresholdVelocity) {
                swipeToCallback(velocityX.toInt())
                return true
            }
        } catch (e: Exception) {
            // nothing
        }
        return false
    }
}
