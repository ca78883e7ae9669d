/*
 * Holds optional paragraph indent, spacing and inline style, with null meaning unset.
 */
package io.brivafen.widget.richtextview

data class ParagraphStyle(
    val inlineStyle: InlineStyle? = null,
    val leftIndent: Float? = null,
    val lineSpacing: Float? = null,
    val paragraphSpacing: Float? = null
) : Style
