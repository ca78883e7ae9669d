/*
 * Leaf inline node holding plain text; only the HTML converter escapes it.
 */
package io.brivafen.richtext

data class Text(
  val str: String
) : Inline()
