/*
 * A RecyclerView that keeps touch gestures for itself by telling its ancestors, on every
 * dispatched event, not to intercept them.
 */
package dk.dr.radio.view.recycler

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.recyclerview.widget.RecyclerView

class RecyclerViewWConsumeTouches
  @JvmOverloads
  constructor(
      context: Context,
      attrs: AttributeSet? = null,
      defStyle: Int = 0
  ) : RecyclerView(context, attrs, defStyle) {

    /**
     * Request the parent view from removing scroll events via onInterceptTouchEvent
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Set again on each event, because a parent clears this flag when a new gesture begins.
        parent.requestDisallowInterceptTouchEvent(true)
        return super.dispatchTouchEvent(ev)
    }
}
