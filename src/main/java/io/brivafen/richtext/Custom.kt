/*
 * Inline for a tag listed in customTags, with its name and parsed children.
 */
package io.brivafen.richtext

data class Custom(
    val name: String,
    val content: List<Inline>
) : Inline()
