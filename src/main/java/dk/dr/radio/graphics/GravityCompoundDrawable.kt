/*
 * Draws a wrapped drawable after translating the canvas toward one edge chosen by gravity, saving
 * and restoring the canvas so the shift does not carry into later drawing.
 */
package dk.dr.radio.graphics

import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.graphics.drawable.DrawableWrapper
import android.view.Gravity

class GravityCompoundDrawable( drawable: Drawable, private val gravity: Int) : DrawableWrapper(drawable) {

    override fun draw(canvas: Canvas) {
        val heightCenter = canvas.height / 2
        val widthCenter = canvas.width / 2
        val heightDrawable = intrinsicHeight / 2
        val widthDrawable = intrinsicWidth / 2
        canvas.save()
        // The shift is half the gap between the canvas size and the intrinsic size: a canvas
        // height of 100 and a drawable of 20 give +40 for BOTTOM. Gravity values other than these
        // four constants, including combined flags, leave the drawable unshifted.
        when (gravity) {
            Gravity.BOTTOM -> {
                canvas.translate(0F, (heightCenter - heightDrawable).toFloat())
            }
            Gravity.TOP -> {
                canvas.translate(0F, (-heightCenter + heightDrawable).toFloat())
            }
            Gravity.START -> {
                canvas.translate((-widthCenter + widthDrawable).toFloat(), 0F)
            }
            Gravity.END -> {
                canvas.translate((widthCenter - widthDrawable).toFloat(), 0F)
            }
        }

        drawable?.draw(canvas)
        canvas.restore()
    }
}
