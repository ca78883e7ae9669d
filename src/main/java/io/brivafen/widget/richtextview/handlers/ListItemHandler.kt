/*
 * Builds one bullet span per list item from the ListStyle, the item's nesting level and whether
 * its list is ordered.
 */
package io.brivafen.widget.richtextview.handlers

import android.text.Spannable
import android.text.Spanned
import io.brivafen.widget.richtextview.ListStyle
import io.brivafen.widget.richtextview.Style
import io.brivafen.widget.richtextview.spans.ListItemStyleSpan

internal class ListItemHandler : TagHandler {

    override fun handleTag(text: Spannable, start: Int, end: Int, style: Style?, vararg args: Any?) {
        // args is either empty, which defaults to level 0 and unordered, or holds the indent level
        // as an Int and the ordered flag as a Boolean.
        val indentLevel = (if (args.isEmpty()) {
            0
        } else {
            args[0]
        } as Int)
        val isOrdered = (if (args.isEmpty()) {
            false
        } else {
            args[1]
        } as Boolean)
        val spans: MutableList<Any> = arrayListOf()
        val listStyle = style as? ListStyle
        listStyle?.let {
            val spanText = listStyle.bulletText
            // Bullet image, indent, style and text, item spacing, and the paragraph indent and
            // line spacing all pass through unchanged; without a ListStyle, the level and ordered
            // flag are dropped.
            val listBulletSpan = ListItemStyleSpan(
                listStyle.bulletImage,
                listStyle.bulletIndent,
                listStyle.bulletStyle,
                spanText,
                isOrdered,
                indentLevel,
                listStyle.itemSpacing,
                listStyle.paragraphStyle?.leftIndent,
                listStyle.paragraphStyle?.lineSpacing
            )
            spans.add(listBulletSpan)
        }
        spans.forEach { span ->
            text.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }
}
