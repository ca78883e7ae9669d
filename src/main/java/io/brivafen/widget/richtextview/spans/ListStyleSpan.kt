/*
 * Adds paragraphSpacing pixels above the first line and below the last line of a list span. It
 * does this by changing the font metrics the layout passes to chooseHeight once per line. Unlike
 * the list item and paragraph spans, it does not add earlier adjustments back at the start of a
 * call.
 */
package io.brivafen.widget.richtextview.spans

import android.graphics.Paint
import android.text.Spanned
import android.text.style.LineHeightSpan

internal class ListStyleSpan(
    private val paragraphSpacing: Float?
) : LineHeightSpan {

    private var lastLineAscentDiff = 0
    private var lastLineBottomDiff = 0
    private var lastLineDescentDiff = 0
    private var lastLineTopDiff = 0

    override fun chooseHeight(
        text: CharSequence?, start: Int, end: Int,
        spanstartv: Int, v: Int, fm: Paint.FontMetricsInt
    ) {
        val spanned = text as Spanned
        val spanStart = spanned.getSpanStart(this)
        val spanEnd = spanned.getSpanEnd(this)
        // Leave out the trailing line break unless the line ends the text
        val lineEnd = if (end != text.length) end - 1 else end

        paragraphSpacing?.let {
            val spacing = it.toInt()
            // A one-line span gets spacing both above and below; lines between the first and the
            // last are left unchanged.
            if (spanStart == start) {
                // Space above the first line
                fm.ascent -= spacing
                lastLineAscentDiff += spacing
                // The top moves as well when the raised ascent would otherwise pass above it.
                if (fm.top > fm.ascent) {
                    fm.top -= spacing
                    lastLineTopDiff += spacing
                }
                if (spanEnd == lineEnd) {
                    fm.descent += spacing
                    lastLineDescentDiff += spacing
                    if (fm.bottom < fm.descent) {
                        fm.bottom += spacing
                        lastLineBottomDiff += spacing
                    }
                }
            } else if (spanEnd == lineEnd) {
                // Space below the last line
                fm.descent += spacing
                lastLineDescentDiff += spacing
                if (fm.bottom < fm.descent) {
                    fm.bottom += spacing
                    lastLineBottomDiff += spacing
                }
            }
        }
        if (spanEnd == lineEnd) {
            lastLineAscentDiff = 0
            lastLineDescentDiff = 0
            lastLineTopDiff = 0
            lastLineBottomDiff = 0
        }
    }
}
