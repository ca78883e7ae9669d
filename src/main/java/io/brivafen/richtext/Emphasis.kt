/*
 * Inline made from em or i tags, holding their parsed content.
 */
package io.brivafen.richtext

data class Emphasis(
    val content: List<Inline>
) : Inline()
