/*
 * Shows buffering as expanding, fading circles, one started each second while running.
 * resumeLoader posts an emitter that createCircle keeps reposting as it adds circles to a shared
 * list, and onDraw paints that list and keeps redrawing until it empties. Both public controls
 * post their work to the main thread, so they may be called from any thread.
 */
package dk.dr.radio.player.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.RectF
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.view.ViewTreeObserver
import dk.dr.radio.R
import org.koin.core.component.KoinComponent

/**
 * A Simple View To Show Loader/Buffering Status
 */
class LoaderView : View, KoinComponent {

    companion object {
        const val DELAY_BETWEEN_CIRCLES = 1000
        const val FROM_ALPHA_PERCENT_DEFAULT = 0.1f
    }

    private var isStopped = true

    // Counts stops so a pre-draw listener left pending from an earlier run starts no circle.
    private var runCount = 0

    private var color: Int = Color.BLACK

    private var fromAlphaPercent  = FROM_ALPHA_PERCENT_DEFAULT

    private val emitter = Runnable {
        // A zero width means no layout has happened yet, so the circle waits for the next
        // pre-draw; the captured run number drops it if stopLoader ran in between.
        if (width == 0) {
            val run = runCount
            viewTreeObserver.addOnPreDrawListener(
                object: ViewTreeObserver.OnPreDrawListener{
                    override fun onPreDraw(): Boolean {
                        viewTreeObserver.removeOnPreDrawListener(this)
                        if (run == runCount) createCircle()
                        return true
                    }
                }
            )
        } else {
            createCircle()
        }
    }

    private val circles = ArrayList<CircleColorExpand>()

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        extractAttributes(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        extractAttributes(context, attrs)
    }

    fun setColor(color: Int) {
        this.color = color
    }

    private fun createCircle() {
        if (isStopped) return

        // The circle's bounds are a square whose side equals the width, centred vertically: width
        // 100 and height 300 give top 100 and bottom 200.
        val top = (this.height - width) / 2f
        val bottom = this@LoaderView.height - top
        val rectF = RectF(0f, top, width.toFloat(), bottom)

        val circle = CircleColorExpand(rectF, 0, 6000, color)
        circles.add(circle)
        // Each circle leaves the list when its animation ends, which is what lets onDraw stop
        // invalidating.
        circle.setAnimFinishedListener {
            circles.remove(circle)
        }
        // Scheduled before the circle starts, so circles keep coming until isStopped is set or the
        // callback is removed.
        postDelayed(emitter, DELAY_BETWEEN_CIRCLES.toLong())

        circle.startAnim()
        circle.fadeOut(fromAlphaPercent)

        invalidate()
    }

    fun stopLoader() {
        Handler(Looper.getMainLooper()).post {
            isStopped = true
            runCount++
            removeCallbacks(emitter)

            circles.forEach { circle ->
                circle.fadeOutQuick(fromAlphaPercent)
            }
            visibility = GONE
        }
    }

    fun resumeLoader() {
        Handler(Looper.getMainLooper()).post {
            visibility = VISIBLE
            // The guard keeps a resume during a run from starting a second emitter chain; the
            // first circle follows after 500 ms.
            if (isStopped) {
                isStopped = false
                postDelayed(emitter, 500)
                invalidate()
            }
        }
    }

    private fun extractAttributes(context: Context, attrs: AttributeSet) {
        val typedArray = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.LoaderView, 0, 0
        )
        try {
            // Index 0 is the first attribute in the LoaderView styleable; the array is recycled
            // even if reading throws.
            color = typedArray.getColor(0, Color.BLACK)
        } finally {
            typedArray.recycle()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        circles.forEach { circle ->
            circle.draw(canvas)
        }

        if (circles.size != 0) invalidate()
    }
}
