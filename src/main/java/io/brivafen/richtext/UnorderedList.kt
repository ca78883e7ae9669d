/*
 * Block holding bulleted list items, each item a list of inline nodes.
 */
package io.brivafen.richtext

data class UnorderedList(
  val items: List<List<Inline>>
) : Block() {
  object UnorderedItem
}
