/*
 * Indents a paragraph by leftIndent and adds paragraph spacing and line spacing through
 * chooseHeight, which the layout calls once per line. The leading margin is left blank, since
 * drawLeadingMargin draws nothing. As in the list item span, ascent and top changes are counted in
 * the lastLine* fields, added back on the next call and cleared on the span's last line.
 * lastLineTop holds the top reached on the previous line of the span.
 */
package io.brivafen.widget.richtextview.spans

import android.graphics.Canvas
import android.graphics.Paint
import android.text.Layout
import android.text.Spanned
import android.text.style.LeadingMarginSpan
import android.text.style.LineHeightSpan

internal class ParagraphStyleSpan(
    private val leftIndent: Float?,
    private val lineSpacing: Float?,
    private val paragraphSpacing: Float?
) : LeadingMarginSpan, LineHeightSpan {

    private var lastLineAscentDiff = 0
    private var lastLineBottomDiff = 0
    private var lastLineDescentDiff = 0
    private var lastLineTop = 0
    private var lastLineTopDiff = 0

    override fun getLeadingMargin(first: Boolean): Int =
        leftIndent?.toInt() ?: 0

    override fun drawLeadingMargin(
        canvas: Canvas?, paint: Paint?, x: Int, dir: Int, top: Int,
        baseline: Int, bottom: Int, text: CharSequence?, start: Int, end: Int,
        first: Boolean, layout: Layout?
    ) {}

    override fun chooseHeight(
        text: CharSequence?, start: Int, end: Int,
        spanstartv: Int, v: Int, fm: Paint.FontMetricsInt
    ) {
        // Carry over the adjustments recorded for the previous line
        fm.ascent += lastLineAscentDiff
        fm.descent += lastLineDescentDiff
        fm.top += lastLineTopDiff
        fm.bottom -= lastLineBottomDiff
        lastLineAscentDiff = 0
        lastLineDescentDiff = 0
        lastLineTopDiff = 0
        lastLineBottomDiff = 0

        val spanned = text as Spanned
        val spanStart = spanned.getSpanStart(this)
        val spanEnd = spanned.getSpanEnd(this)
        // Leave out the trailing line break unless the line ends the text
        val lineEnd = if (end != text.length) end - 1 else end

        paragraphSpacing?.let {
            val spacing = it.toInt()
            if (spanStart == start) {
                // Space above the first line
                fm.ascent -= spacing
                lastLineAscentDiff += spacing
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
                // Recorded so that the following lines can compare their own top against it.
                lastLineTop = fm.top
            } else if (spanEnd == lineEnd) {
                // If this line's top is at or above the recorded top by less than spacing, the top
                // and ascent both rise by spacing: a recorded top of -34, a current top of -34 and
                // spacing 10 give a top of -44. This shift is not added to the counters, so the
                // next call does not undo it.
                if (lastLineTop >= fm.top && lastLineTop - spacing < fm.top) {
                    fm.top -= spacing
                    fm.ascent -= spacing
                }
                // Space below the last line
                fm.descent += spacing
                lastLineDescentDiff += spacing
                if (fm.bottom < fm.descent) {
                    fm.bottom += spacing
                    lastLineBottomDiff += spacing
                }
                lastLineTop = fm.top
            } else {
                // Middle lines get the same shift test as the last line but no added descent.
                if (lastLineTop >= fm.top && lastLineTop - spacing < fm.top) {
                    fm.top -= spacing
                    fm.ascent -= spacing
                }
            }
        }
        lineSpacing?.let {
            // Line spacing is applied after paragraph spacing on every line of a span longer than
            // one character, and the next call undoes it.
            if (spanEnd - spanStart > 1) {
                val spacing = it.toInt()
                fm.ascent -= spacing
                lastLineAscentDiff += spacing
                if (fm.top > fm.ascent) {
                    fm.top -= spacing
                    lastLineTopDiff += spacing
                }
            }
        }
        if (spanEnd == lineEnd) {
            lastLineAscentDiff = 0
            lastLineDescentDiff = 0
            lastLineTopDiff = 0
            lastLineBottomDiff = 0
            // lastLineTop is cleared as well, so a later pass starts with it at zero.
            lastLineTop = 0
        }
    }
}
