/*
 * Renders RichText as HTML, with one tag pair per block and each list item indented on its own
 * line. Inline nodes are written recursively as em, strong and a tags, while Custom nodes emit
 * only their content. Text and link URLs pass through htmlEncode.
 */
package io.brivafen.richtext

fun RichText.toHtml(): String {
  val builder = StringBuilder()
  for (block in blocks) {
    builder.appendBlock(block)
  }
  return builder.toString()
}

private fun StringBuilder.appendList(list: List<List<Inline>>): StringBuilder {
  for (content in list) {
    append("  <li>")
    appendContent(content).append("</li>\n")
  }
  return this
}

private fun StringBuilder.appendBlock(block: Block): StringBuilder {
  return when (block) {
    is Paragraph -> append("<p>").appendContent(block.content).append("</p>\n")
    is OrderedList -> append("<ol>\n")
      .appendList(block.items).append("</ol>\n")
    is UnorderedList -> append("<ul>\n")
      .appendList(block.items).append("</ul>\n")
  }
}

private fun StringBuilder.appendContent(contents: List<Inline>): StringBuilder {
  for (inline in contents) {
    when (inline) {
      is Text -> htmlEncode(inline.str)
      is Emphasis ->
        append("<em>")
          .appendContent(inline.content)
          .append("</em>")
      is Strong ->
        append("<strong>")
          .appendContent(inline.content)
          .append("</strong>")
      is Link -> append("<a href=\"")
        .htmlEncode(inline.url)
        .append("\">")
        .appendContent(inline.content)
        .append("</a>")
      is Custom -> appendContent(inline.content)
    }
  }
  return this
}

/**
 * Escapes the five HTML-special characters and turns each newline into <br/>, the reverse of the
 * br handling in processHtmlWhitespace; it appends into the receiver and returns it for chaining.
 */
private fun StringBuilder.htmlEncode(str: String): StringBuilder {
  return str.fold(this) { stringBuilder, char ->
    when (char) {
      '&' -> stringBuilder.append("&amp;")
      '<' -> stringBuilder.append("&lt;")
      '>' -> stringBuilder.append("&gt;")
      '"' -> stringBuilder.append("&quot;")
      '\'' -> stringBuilder.append("&#39;")
      '\n' -> stringBuilder.append("<br/>")
      else -> stringBuilder.append(char)
    }
  }
}
