/*
 * Inline node holding child inlines rendered as strong, ** in Markdown.
 */
package io.brivafen.richtext

data class Strong(val content: List<Inline>): Inline()
