/*
 * Describes optional styling for a run of text, where null fields are unset, and maps the
 * fontStyle and fontWeight pair onto a Typeface style constant.
 */
package io.brivafen.widget.richtextview

import android.graphics.Typeface

data class InlineStyle(
    val backgroundColor: Int? = null,
    val fontFamily: String? = null,
    val textSize: Float? = null,
    val fontStyle: FontStyle? = null,
    val fontWeight: FontWeight? = null,
    val textColor: Int? = null,
    val underline: Boolean? = null
) : Style {

    enum class FontStyle(val style: Int) {
        REGULAR(Typeface.NORMAL),
        ITALIC(1)
    }

    enum class FontWeight(val weight: Int) {
        NORMAL(400),
        BOLD(700)
    }

    val internalFontStyle: Int?
        get() {
            val key = Pair(fontStyle, fontWeight)
            // A null in one slot counts as regular or normal, so (null, BOLD) gives Typeface.BOLD.
            // Only (null, null) falls through to else and yields null.
            return when (key) {
                Pair(FontStyle.REGULAR, FontWeight.NORMAL),
                Pair(FontStyle.REGULAR, null),
                Pair(null, FontWeight.NORMAL) -> Typeface.NORMAL
                Pair(FontStyle.REGULAR, FontWeight.BOLD),
                Pair(null, FontWeight.BOLD) -> Typeface.BOLD
                Pair(FontStyle.ITALIC, FontWeight.NORMAL),
                Pair(FontStyle.ITALIC, null) -> Typeface.ITALIC
                Pair(FontStyle.ITALIC, FontWeight.BOLD) -> Typeface.BOLD_ITALIC
                else -> null
            }
        }
}
