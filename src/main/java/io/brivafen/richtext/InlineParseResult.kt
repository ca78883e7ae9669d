/*
 * Holds an Inline together with a read-only endIndex value.
 */
package io.brivafen.richtext

class InlineParseResult(val inline: Inline, val endIndex: Int)
