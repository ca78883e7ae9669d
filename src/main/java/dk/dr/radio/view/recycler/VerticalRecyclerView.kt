/*
 * A RecyclerView whose interception test lets mostly horizontal drags and fast vertical releases
 * pass to its children. A down event records the start point and prepares a velocity tracker, move
 * events compare horizontal with vertical travel from that point, and the up event checks vertical
 * speed against the system's minimum fling speed. Every other case falls back to RecyclerView's
 * own interception.
 */
package dk.dr.radio.view.recycler

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.ViewConfiguration

import androidx.recyclerview.widget.RecyclerView

class VerticalRecyclerView
  @JvmOverloads
  constructor(
      context: Context,
      attrs: AttributeSet? = null,
      defStyle: Int = 0
  ) : RecyclerView(context, attrs, defStyle) {

    // Coordinates of the last down event, which later moves are measured against.
    private var deltaXStart: Float = 0.toFloat()
    private var deltaYStart: Float = 0.toFloat() // these fields are used to detect scrolling.
    private var velocityTracker: VelocityTracker? = null
    // Read once from ViewConfiguration, already scaled for screen density, in pixels per second.
    private val minimumFlingVelocity: Int

    init {

        val configuration = ViewConfiguration.get(context)
        this.minimumFlingVelocity = configuration.scaledMinimumFlingVelocity
    }

    /**
     * Doesn't intercept mostly horizontal drags or vertical flings, so they reach the children.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        when (ev?.getAction()) {
            MotionEvent.ACTION_DOWN -> {
                deltaXStart = ev.getX();
                deltaYStart = ev.getY();
                if (velocityTracker == null) {
                    velocityTracker = VelocityTracker.obtain()
                } else {
                    velocityTracker!!.clear()
                }
                velocityTracker!!.addMovement(ev)
            }
            MotionEvent.ACTION_MOVE -> {
                // Relies on an earlier down event having created the tracker.
                velocityTracker!!.addMovement(ev)
                val deltaX: Float = Math.abs(ev.getX() - deltaXStart)
                val deltaY: Float = Math.abs(ev.getY() - deltaYStart)
                // Example: moving 30 px right and 10 px down gives 30 > 10, so the event is not
                // intercepted.
                if (deltaX > deltaY) {
                    return false
                }
            }
            MotionEvent.ACTION_UP -> {
                velocityTracker!!.addMovement(ev)
                // A unit of 1000 gives pixels per second, the same scale as minimumFlingVelocity.
                velocityTracker!!.computeCurrentVelocity(1000)
                if (Math.abs(velocityTracker!!.getYVelocity()) <= minimumFlingVelocity) {
                    velocityTracker!!.recycle()
                    velocityTracker = null
                } else {
                    return false
                }
            }
        }
        return super.onInterceptTouchEvent(ev)
    }
}
