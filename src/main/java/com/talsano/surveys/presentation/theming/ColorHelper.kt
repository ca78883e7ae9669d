package com.talsano.surveys.presentation.theming

import android.graphics.Color
import androidx.annotation.ColorInt
import kotlin.math.roundToInt

/**
 * Color transformations
 */
internal object ColorHelper {

    /**
     * @param [fromColor] base color
     * @param [opacity] any value between 0.0 and 1.0
     * @return [Int] ARGB value of color with [opacity] alpha channel
     */
    @JvmStatic
    fun getArgbValue(@ColorInt fromColor: Int, opacity: Float) = Color.argb(
        (0xFF * opacity).roundToInt(),
        Color.red(fromColor),
        Color.green(fromColor),
        Color.blue(fromColor)
    )

    /**
     * Returns black or white contrasting color
     */
    @ColorInt
    fun getContrastColor(@ColorInt forColor: Int): Int {
        // Weighted channel brightness, 0 to about 257.6. A gray of 128 gives 129.28, just under
        // the 130 cutoff, so it gets white; lighter colors get black.
        val y = (299 * Color.red(forColor) + 597 * Color.green(forColor) + 114 * Color.blue(forColor)) / 1000.0
        return if (y > 130.0) Color.BLACK else Color.WHITE
    }
}
