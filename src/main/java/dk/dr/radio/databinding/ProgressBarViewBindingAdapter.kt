/*
 * Binds a fraction to a ProgressBar, scaled by its max.
 */
package dk.dr.radio.databinding

import android.widget.ProgressBar

import androidx.databinding.BindingAdapter

import kotlin.math.roundToInt

@BindingAdapter("progress")
fun ProgressBar.progress(percentage: Float) {
    // Negative input becomes 0; for example, 0.25 with max 200 gives 50.
    this.progress = (max.toFloat() * percentage.coerceAtLeast(0f)).roundToInt()
}
