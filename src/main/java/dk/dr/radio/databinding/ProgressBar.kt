package dk.dr.radio.databinding

import android.widget.ProgressBar
import androidx.databinding.BindingAdapter
import kotlin.math.roundToInt

@BindingAdapter("progress")
fun ProgressBar.progress(percentage: Float) {
    // The percentage is a 0..1 fraction: 0.5 with max 100 gives 50, and negatives become 0.
    val newValue = if (percentage < 0) 0f else (this.max * percentage)
    this.progress = newValue.roundToInt()
}
