/*
 * Produces a copy of a loaded image that fades to transparent toward its bottom-left corner, as a
 * Coil transformation. transform first fixes the output size, then builds one matrix that scales
 * the input to fill that size and centres it, cropping any overflow. The same matrix is set on a
 * gradient shader and an image shader, so both work in input-image coordinates. The gradient is
 * painted first, and the image is then drawn over it in SRC_IN mode, so the gradient's alpha masks
 * the image.
 */
package dk.dr.radio.graphics

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Shader
import coil3.decode.DecodeUtils
import coil3.size.Dimension
import coil3.size.Scale
import coil3.size.Size
import coil3.size.isOriginal
import coil3.transform.Transformation
import kotlin.math.roundToInt

class GradientTransformation: Transformation() {

    override val cacheKey: String
        get() = GradientTransformation::class.java.name

    override suspend fun transform(input: Bitmap, size: Size): Bitmap {

        val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)

        // Calculate the target size of the bitmap.
        val (outWidth, outHeight) = calculateOutputSize(input, size)

        // Create the output bitmap.
        val output = Bitmap.createBitmap(outWidth, outHeight,input.config ?: Bitmap.Config.ARGB_8888)

        val canvas = Canvas(output)

        val matrix = Matrix()
        // Scale the input image to fill the desired size, centered.
        val scale = DecodeUtils.computeSizeMultiplier(input.width, input.height,outWidth, outHeight, Scale.FILL).toFloat()
        matrix.setTranslate((outWidth - scale * input.width) / 2,(outHeight - scale * input.height) / 2)
        matrix.preScale(scale, scale)

        // Gradient from transparent (bottom left) to black (top right).
        val gradient = LinearGradient(
            (outWidth * .1F - (outWidth - scale * input.width) / 2) / scale, (outHeight * .9F - (outHeight - scale * input.height) / 2) / scale,
            (outWidth * .9F - (outWidth - scale * input.width) / 2) / scale, (outHeight * .1F - (outHeight - scale * input.height) / 2) / scale,
            Color.TRANSPARENT,
            Color.BLACK,
            Shader.TileMode.CLAMP).apply {
            setLocalMatrix(matrix)
        }
        // Draw gradient
        paint.shader = gradient


        val bitmapShader = BitmapShader(input, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP).apply {
            setLocalMatrix(matrix)
        }

        canvas.drawRect(
            0F,
            0F,
            canvas.width.toFloat(),
            canvas.height.toFloat(),
            paint
        )

        paint.shader = bitmapShader
        // SRC_IN keeps the image's colour only where the canvas already has alpha, scaled by that
        // alpha, so the image vanishes where the gradient is transparent.
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)

        canvas.drawRect(
            0F,
            0F,
            canvas.width.toFloat(),
            canvas.height.toFloat(),
            paint
        )

        return output
    }

    private fun calculateOutputSize(input: Bitmap, size: Size): Pair<Int, Int> {
        if (size.isOriginal) return input.width to input.height

        val dstWidth = size.width
        val dstHeight = size.height
        if (dstWidth is Dimension.Pixels && dstHeight is Dimension.Pixels) {
            return dstWidth.px to dstHeight.px
        }

        // Only one side is in pixels here, and the other gets Int.MIN_VALUE, whose negative ratio
        // never wins under FILL. Example: a 400x200 input with width 100 gives multiplier 0.25 and
        // an output of 100x50.
        val multiplier = DecodeUtils.computeSizeMultiplier(
            srcWidth = input.width,
            srcHeight = input.height,
            dstWidth = if (dstWidth is Dimension.Pixels) dstWidth.px else Int.MIN_VALUE,
            dstHeight = if (dstHeight is Dimension.Pixels) dstHeight.px else Int.MIN_VALUE,
            scale = Scale.FILL
        ).toDouble()

        val outputWidth = (input.width * multiplier).roundToInt()
        val outputHeight = (input.height * multiplier).roundToInt()

        return outputWidth to outputHeight
    }

    // The image loader uses equals and hashCode to check for cache hits.
    // This transformation has no state, so any two instances are equal.

    override fun equals(other: Any?) = other is GradientTransformation
    override fun hashCode() = javaClass.hashCode()
}
