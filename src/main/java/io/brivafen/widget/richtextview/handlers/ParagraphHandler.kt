/*
 * Applies one ParagraphStyleSpan that carries the paragraph's left indent, line spacing and
 * paragraph spacing.
 */
package io.brivafen.widget.richtextview.handlers

import android.text.Spannable
import android.text.Spanned
import io.brivafen.widget.richtextview.ParagraphStyle
import io.brivafen.widget.richtextview.Style
import io.brivafen.widget.richtextview.spans.ParagraphStyleSpan

internal class ParagraphHandler : TagHandler {

    override fun handleTag(text: Spannable, start: Int, end: Int, style: Style?, vararg args: Any?) {
        val spans: MutableList<Any> = arrayListOf()
        // Any style that is not a ParagraphStyle, including null, sets no span.
        val paragraphStyle = style as? ParagraphStyle
        paragraphStyle?.let {
            spans.add(ParagraphStyleSpan(paragraphStyle.leftIndent, paragraphStyle.lineSpacing, paragraphStyle.paragraphSpacing))
        }
        spans.forEach { span ->
            text.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }
}
