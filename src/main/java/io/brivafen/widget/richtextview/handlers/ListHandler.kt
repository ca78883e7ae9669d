/*
 * Marks a whole list range with a ListStyleSpan when the style is a ListStyle; any other style
 * sets nothing.
 */
package io.brivafen.widget.richtextview.handlers

import android.text.Spannable
import android.text.Spanned
import io.brivafen.widget.richtextview.ListStyle
import io.brivafen.widget.richtextview.Style
import io.brivafen.widget.richtextview.spans.ListStyleSpan

internal class ListHandler : TagHandler {

    override fun handleTag(text: Spannable, start: Int, end: Int, style: Style?, vararg args: Any?) {
        val spans: MutableList<Any> = arrayListOf()
        val listStyle = style as? ListStyle
        listStyle?.let {
            // The spacing comes from the list's nested paragraph style and may be null; the span
            // is still added with null.
            val additionalSpacing = listStyle.paragraphStyle?.paragraphSpacing
            spans.add(ListStyleSpan(additionalSpacing))
        }
        spans.forEach { span ->
            text.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }
}
