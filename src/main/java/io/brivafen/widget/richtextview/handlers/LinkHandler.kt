/*
 * Attaches a LinkStyleSpan built from the URL passed as the first extra argument; a null URL sets
 * no span.
 */
package io.brivafen.widget.richtextview.handlers

import android.text.Spannable
import io.brivafen.widget.richtextview.Style
import io.brivafen.widget.richtextview.spans.LinkStyleSpan

internal class LinkHandler : TagHandler {

    override fun handleTag(text: Spannable, start: Int, end: Int, style: Style?, vararg args: Any?) {
        (args[0] as String?)?.let { url ->
            text.setSpan(LinkStyleSpan(url), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }
}
