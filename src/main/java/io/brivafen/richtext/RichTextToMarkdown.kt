/*
 * Renders RichText as Markdown: paragraphs become inline text, lists become numbered or dashed
 * lines, and inline nodes are wrapped in _, ** or link syntax. Text is written unescaped.
 */
package io.brivafen.richtext

fun RichText.toMarkdown(): String {
  val builder = StringBuilder()
  for ((ix, block) in blocks.withIndex()) {
    // Each block already ends in a newline, so this extra one leaves the blank line that
    // fromMarkdown splits blocks on.
    if (ix > 0) builder.append('\n')
    builder.appendBlock(block)
  }
  return builder.toString()
}

private fun StringBuilder.appendBlock(block: Block): StringBuilder {
  return when (block) {
    is Paragraph -> appendContent(block.content).append("\n")
    is OrderedList -> {
      for ((ix, item) in block.items.withIndex()) {
        // fromMarkdown removes the leading space again when it strips leading blanks; numbering
        // restarts at 1 for each list.
        append(" ").append(ix + 1).append(". ").appendContent(item).append("\n")
      }
      this
    }
    is UnorderedList -> {
      for (item in block.items) {
        append(" - ").appendContent(item).append("\n")
      }
      this
    }
  }
}

private fun StringBuilder.appendContent(contents: List<Inline>): StringBuilder {
  for (inline in contents) {
    when (inline) {
      is Text -> append(inline.str)
      is Emphasis ->
        append("_").appendContent(inline.content).append("_")
      is Strong ->
        append("**").appendContent(inline.content).append("**")
      is Link -> append("[").appendContent(inline.content).append("](").append(inline.url).append(
        ")"
      )
      is Custom -> appendContent(inline.content)
    }
  }
  return this
}
