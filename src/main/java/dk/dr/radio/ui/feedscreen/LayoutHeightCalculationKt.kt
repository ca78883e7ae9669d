/*
 * Measures how tall a TextView would be for a given text and width by building a StaticLayout from
 * the view's own paint, typeface, max lines, line spacing, ellipsizing and font padding; empty
 * text measures as 0.
 */
@file:JvmName("LayoutHeightCalculationKt")

package dk.dr.radio.ui.feedscreen

import android.text.StaticLayout
import android.widget.TextView

fun TextView.maxHeightWithText(text: String, width: Int): Int {
    if (text.isEmpty()) return 0

    val paint = paint
    typeface?.let {font ->
        paint.typeface = font
    }

    return StaticLayout.Builder.obtain(text, 0, text.length, paint, width)
        .setMaxLines(maxLines)
        .setLineSpacing(lineSpacingExtra, lineSpacingMultiplier)
        .setEllipsize(ellipsize)
        .setIncludePad(includeFontPadding)
        .build().height


}
