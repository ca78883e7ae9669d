/*
 * Inline for an a tag; url is its href, empty when the tag has none.
 */
package io.brivafen.richtext

data class Link(
    val content: List<Inline>,
    val url: String
) : Inline()
