/*
 * Holds optional list settings for bullets, item spacing and paragraph style, each null when
 * unset.
 */
package io.brivafen.widget.richtextview

import android.graphics.drawable.Drawable

data class ListStyle(
    val bulletImage: Drawable? = null,
    val bulletIndent: Float? = null,
    val bulletStyle: InlineStyle? = null,
    val bulletText: String? = null,
    val itemSpacing: Float? = null,
    val paragraphStyle: ParagraphStyle? = null
) : Style
