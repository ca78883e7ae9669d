/*
 * Predicts the pixel height a TextView would need to show the given text at the given width; empty
 * text gives 0 without building a layout.
 */
package dk.dr.radio.core.util

import android.text.StaticLayout
import android.widget.TextView
import timber.log.Timber

fun TextView.heightWithText(text: String, width: Int): Int {
    return if (text.isNotEmpty()) {
        val textPaint = getPaint()
        // Extra line spacing is the screen density, or 4 when resources are null, added on top of
        // a 1.25 multiplier.
        val textLayout =
            StaticLayout.Builder.obtain(text, 0, text.count(), textPaint, width)
                .setLineSpacing(resources?.displayMetrics?.density ?: 4f, 1.25f) // 1.25f  "your multiplier for additional line height"
                .build()

        Timber.d("layout count = ${textLayout.lineCount}")
        Timber.d("layout text = ${text}")

        textLayout.height
    } else 0
}
