/*
 * Block holding inline content from a p tag or loose top-level content.
 */
package io.brivafen.richtext

data class Paragraph(
    val content: List<Inline>
) : Block()
