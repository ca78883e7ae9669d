/*
 * Fills the bounds with a clamped linear gradient running from the bottom-left to the top-right
 * corner, with color stops at 10% and 90%. The shader holds absolute coordinates, so
 * setShaderFromBounds rebuilds it whenever the bounds (onBoundsChange) or the colors (setColors)
 * change. It then puts the new shader on the Paint that draw uses.
 */
package dk.dr.radio.graphics

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.Drawable

/**
 * # HeroGradientDrawable
 *
 * Fills its bounds with a linear gradient of the given colors, running from the bottom left
 * to the top right corner.
 */
class HeroGradientDrawable(gradientColors: IntArray) : Drawable() {
    private var rectBounds: RectF =
        RectF(
            bounds.left.toFloat(),
            bounds.top.toFloat(),
            bounds.right.toFloat(),
            bounds.bottom.toFloat()
        )
    /**
     * Two stops, so the colors array must hold exactly two entries, because LinearGradient rejects
     * positions and colors of different lengths. The first color fills up to 10% of the diagonal,
     * the last fills from 90%, and the colors blend in between.
     */
    private var positions: FloatArray? = floatArrayOf(0.1f, 0.9f)
    private lateinit var paint: Paint
    /**
     * Built from the bounds present at construction and replaced when onBoundsChange delivers new
     * ones.
     */
    private var gradientShader: LinearGradient = LinearGradient(
        bounds.left.toFloat(),
        bounds.bottom.toFloat(),
        bounds.right.toFloat(),
        bounds.top.toFloat(),
        gradientColors,
        positions,
        Shader.TileMode.CLAMP
    )
    private var alpha = 0xFF
    private var colors = gradientColors

    init {
        paint = Paint()
        paint.shader = gradientShader
    }

    /**
     * The new colors are laid out against the current bounds, and invalidateSelf requests a
     * redraw.
     */
    fun setColors(value: IntArray) {
        this.colors = value
        setShaderFromBounds()
        invalidateSelf()
    }

    private fun setShaderFromBounds() {
        // For example, bounds 0,0,100,50 run the gradient from (0,50) to (100,0).
        gradientShader = LinearGradient(
            bounds.left.toFloat(),
            bounds.bottom.toFloat(),
            bounds.right.toFloat(),
            bounds.top.toFloat(),
            colors,
            positions,
            Shader.TileMode.CLAMP
        )

        paint.shader = gradientShader
    }

    override fun onBoundsChange(bounds: Rect) {
        rectBounds =
            RectF(
                bounds.left.toFloat(),
                bounds.top.toFloat(),
                bounds.right.toFloat(),
                bounds.bottom.toFloat()
            )
        setShaderFromBounds()
    }

    override fun draw(canvas: Canvas) {
        canvas.drawRect(
            bounds.left.toFloat(),
            bounds.top.toFloat(),
            bounds.right.toFloat(),
            bounds.bottom.toFloat(),
            paint
        )
    }

    override fun setAlpha(alpha: Int) {
        this.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        // Not supported
    }

    @Deprecated("")
    override fun getOpacity(): Int {
        return PixelFormat.OPAQUE
    }

    override fun toString(): String {
        // The mask drops alpha so only RGB is printed; for example, 0xFF112233 gives #112233.
        val fromC = String.format("#%06X", 0xFFFFFF and colors.first())
        val toC = String.format("#%06X", 0xFFFFFF and colors.last())
        return "HeroGradient colorFrom $fromC - colorTo: $toC | bounds: ${this.bounds}"
    }
}
