/*
 * Holds optional styles for emphasis, links, lists, paragraphs and strong text, plus helpers for
 * inline styles. Two helpers map a raw integer back to the matching InlineStyle font style or
 * weight constant. extendStyle merges two inline styles field by field, and any non-null value in
 * the second style wins.
 */
package io.brivafen.widget.richtextview

data class SpannableStyling(
    var emphasis: InlineStyle? = null,
    var link: InlineStyle? = null,
    var orderedList: ListStyle? = null,
    var paragraph: ParagraphStyle? = null,
    var strong: InlineStyle? = null,
    var unorderedList: ListStyle? = null,
)

/**
 * Scans every FontStyle constant and returns the first whose style equals the integer; null input
 * or no match gives null.
 */
internal fun toFontStyle(integer: Int?): InlineStyle.FontStyle? {
    InlineStyle.FontStyle.values().forEach { fontStyle ->
        val style = fontStyle.style
        if (integer != null && style == integer) {
            return fontStyle
        }
    }
    return null
}

internal fun toFontWeight(integer: Int?): InlineStyle.FontWeight? {
    InlineStyle.FontWeight.values().forEach { fontWeight ->
        val weight = fontWeight.weight
        if (integer != null && weight == integer) {
            return fontWeight
        }
    }
    return null
}

/**
 * If either style is null, the other is returned as the same instance; otherwise a new InlineStyle
 * is built. Example: style1 has textSize 14 and a red textColor, style2 has textSize 18 and
 * textColor null, so the result has textSize 18 and the red color.
 */
fun extendStyle(style1: InlineStyle?, style2: InlineStyle?): InlineStyle? {
    if (style2 == null) {
        return style1
    }
    if (style1 == null) {
        return style2
    }
    val backgroundColorInt = if (style2.backgroundColor != null) {
        style2.backgroundColor
    } else {
        style1.backgroundColor
    }
    val fontFamilyName = if (style2.fontFamily != null) {
        style2.fontFamily
    } else {
        style1.fontFamily
    }
    val fontSize = if (style2.textSize != null) {
        style2.textSize
    } else {
        style1.textSize
    }
    val fontStyle = if (style2.fontStyle != null) {
        style2.fontStyle
    } else {
        style1.fontStyle
    }
    val fontWeight = if (style2.fontWeight != null) {
        style2.fontWeight
    } else {
        style1.fontWeight
    }
    val textColorInt = if (style2.textColor != null) {
        style2.textColor
    } else {
        style1.textColor
    }
    val underline = if (style2.underline != null) {
        style2.underline
    } else {
        style1.underline
    }
    return InlineStyle(
        backgroundColor = backgroundColorInt,
        fontFamily = fontFamilyName,
        textSize = fontSize,
        fontStyle = fontStyle,
        fontWeight = fontWeight,
        textColor = textColorInt,
        underline = underline
    )
}
