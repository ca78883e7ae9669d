/*
 * Draws a list item's marker in the leading margin and adjusts the heights of the item's lines.
 * The layout calls getLeadingMargin to reserve leftIndent pixels and calls chooseHeight once per
 * line to add item spacing and line spacing. It calls drawLeadingMargin per line, but the marker
 * is drawn only on the item's first line. chooseHeight keeps its ascent and top changes in the
 * lastLine* counters, adds them back on the next call and clears them on the span's last line. The
 * marker is a number for ordered items; otherwise it is the image, then the text, then
 * BulletSpan's own bullet, in that order of preference.
 */
package io.brivafen.widget.richtextview.spans

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.Layout
import android.text.Spanned
import android.text.style.BulletSpan
import android.text.style.LineHeightSpan
import io.brivafen.widget.richtextview.InlineStyle

internal class ListItemStyleSpan(
    private val bulletImage: Drawable?,
    private val bulletIndent: Float?,
    private val bulletStyle: InlineStyle?,
    private val bulletText: String?,
    private val isOrdered: Boolean,
    private val itemIndex: Int,
    private val itemSpacing: Float?,
    private val leftIndent: Float?,
    private val lineSpacing: Float?
) : BulletSpan(), LineHeightSpan {

    private var lastLineAscentDiff = 0
    private var lastLineBottomDiff = 0
    private var lastLineDescentDiff = 0
    private var lastLineTopDiff = 0

    override fun getLeadingMargin(first: Boolean): Int =
        leftIndent?.toInt() ?: 0

    override fun chooseHeight(
        text: CharSequence?, start: Int, end: Int,
        spanstartv: Int, v: Int, fm: Paint.FontMetricsInt
    ) {
        // Carry over the adjustments recorded for the previous line
        fm.ascent += lastLineAscentDiff
        fm.descent += lastLineDescentDiff
        fm.top += lastLineTopDiff
        fm.bottom -= lastLineBottomDiff
        // Zeroed so that this call records only its own changes.
        lastLineAscentDiff = 0
        lastLineDescentDiff = 0
        lastLineTopDiff = 0
        lastLineBottomDiff = 0

        val spanned = text as Spanned
        val spanStart = spanned.getSpanStart(this)
        val spanEnd = spanned.getSpanEnd(this)
        // Leave out the trailing line break unless the line ends the text
        val lineEnd = if (end != text.length) end - 1 else end

        itemSpacing?.let {
            // Only items after the first get this space, and only on the item's first line:
            // spacing 8.7 truncates to 8 and moves the ascent from -20 to -28.
            if (itemIndex > 0 && spanStart == start) {
                val spacing = it.toInt()
                fm.ascent -= spacing
                lastLineAscentDiff += spacing
            }
        }
        lineSpacing?.let {
            // Applies to every line of a span longer than one character. With spacing 4, an ascent
            // of -22 becomes -26, and a top of -24 then moves to -28 so the top stays at or above
            // the ascent.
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
        // Clearing the counters on the span's last line means a later layout pass over this span
        // starts from zero.
        if (spanEnd == lineEnd) {
            lastLineAscentDiff = 0
            lastLineDescentDiff = 0
            lastLineTopDiff = 0
            lastLineBottomDiff = 0
        }
    }

    override fun drawLeadingMargin(
        canvas: Canvas, paint: Paint, x: Int, dir: Int, top: Int,
        baseline: Int, bottom: Int, text: CharSequence, start: Int, end: Int,
        first: Boolean, layout: Layout?
    ) {
        val spanStart = (text as Spanned).getSpanStart(this)
        // Continuation lines of a wrapped item keep the indent but get no marker.
        if (spanStart != start) return
        val bulletIndent = this.bulletIndent ?: 0f
        val leftIndent = this.leftIndent ?: 0f
        if (isOrdered) {
            // itemIndex is zero-based, so index 0 shows "1.".
            drawBulletText(
                "${itemIndex + 1}.",
                leftIndent, bulletIndent, canvas, paint, x, baseline
            )
        } else {
            when {
                bulletImage != null -> {
                    drawBulletImage(
                        bulletImage,
                        leftIndent, bulletIndent, canvas, paint, x, baseline
                    )
                }
                bulletText != null -> {
                    drawBulletText(
                        bulletText,
                        leftIndent, bulletIndent, canvas, paint, x, baseline
                    )
                }
                else -> {
                    super.drawLeadingMargin(
                        canvas, paint, x, dir, top,
                        baseline, bottom, text, start, end, first, layout
                    )
                }
            }
        }
    }

    private fun drawBulletText(
        text: String,
        leftIndent: Float, bulletIndent: Float,
        canvas: Canvas, paint: Paint, x: Int, baseline: Int
    ) {
        // The paint is shared with the body text, so the bullet's size and colour apply only to
        // this draw and are restored below.
        val oldTextSize = bulletStyle?.textSize?.let {
            val oldTextSize = paint.textSize
            paint.textSize = it
            oldTextSize
        }
        val oldColor = bulletStyle?.textColor?.let {
            val oldColor = paint.color
            paint.color = it
            oldColor
        }
        // Right-aligns the marker bulletIndent pixels left of the margin edge: x 0, leftIndent 40,
        // bulletIndent 8 and width 14 give left 18, with the right edge at 32.
        val left = x + leftIndent - bulletIndent - paint.measureText(text)
        canvas.drawText(text, left, baseline.toFloat(), paint)
        oldColor?.let { paint.color = it }
        oldTextSize?.let { paint.textSize = it }
    }

    private fun drawBulletImage(
        imageDrawable: Drawable,
        leftIndent: Float, bulletIndent: Float,
        canvas: Canvas, paint: Paint, x: Int, baseline: Int
    ) {
        // The image is drawn as a square sized by its intrinsic width, capped at the line's
        // top-to-bottom height: width 64 with top -30 and bottom 8 gives 38.
        var imageSize = imageDrawable.intrinsicWidth
        val metrics = paint.fontMetricsInt
        val textSize = metrics.bottom - metrics.top
        if (imageSize > textSize) {
            imageSize = textSize
        }
        val left = x + leftIndent - bulletIndent - imageSize
        // The square's bottom edge sits on the baseline.
        val top = baseline - imageSize
        val right = left + imageSize
        val bottom = top + imageSize
        imageDrawable.setBounds(left.toInt(), top, right.toInt(), bottom)
        imageDrawable.draw(canvas)
    }
}
