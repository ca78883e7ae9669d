/*
 * Turns each property set on an InlineStyle into a standard Android character span over one range
 * of a Spannable.
 */
package io.brivafen.widget.richtextview.handlers

import android.text.Spannable
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.BackgroundColorSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.TypefaceSpan
import android.text.style.UnderlineSpan
import io.brivafen.widget.richtextview.InlineStyle
import io.brivafen.widget.richtextview.Style

internal class InlineHandler : TagHandler {

    override fun handleTag(text: Spannable, start: Int, end: Int, style: Style?, vararg args: Any?) {
        val spans: MutableList<Any?> = arrayListOf()
        // A null style or one of another kind yields no spans, so the text is left unchanged.
        val inlineStyle = style as? InlineStyle
        inlineStyle?.backgroundColor?.let { backgroundColor ->
            spans.add(BackgroundColorSpan(backgroundColor))
        }
        inlineStyle?.internalFontStyle?.let { fontWeightOrStyle ->
            spans.add(StyleSpan(fontWeightOrStyle))
        }
        inlineStyle?.underline?.let { underline ->
            if (underline) {
                // When underline is false, nothing is added; an existing underline on the range is
                // not removed.
                spans.add(UnderlineSpan())
            }
        }
        inlineStyle?.fontFamily?.let { fontFamilyName ->
            spans.add(TypefaceSpan(fontFamilyName))
        }
        // toInt drops any fraction, and the one-argument AbsoluteSizeSpan reads the size as
        // pixels.
        inlineStyle?.textSize?.let { fontSize ->
            spans.add(AbsoluteSizeSpan(fontSize.toInt()))
        }
        inlineStyle?.textColor?.let { colorInt ->
            spans.add(ForegroundColorSpan(colorInt))
        }
        // With EXCLUSIVE_EXCLUSIVE, text inserted at either boundary does not take on these spans.
        spans.forEach { span ->
            text.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }
}
