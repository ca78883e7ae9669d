/*
 * Contract for applying a style's spans over start to end of text, with handler-specific extra
 * args.
 */
package io.brivafen.widget.richtextview.handlers

import android.text.Spannable
import io.brivafen.widget.richtextview.Style

interface TagHandler {

    fun handleTag(text: Spannable, start: Int, end: Int, style: Style?, vararg args: Any?)
}
