/*
 * Parses a small Markdown subset into RichText. Input is split into blocks at blank lines, and
 * each block becomes an ordered list, an unordered list or a paragraph; list items and paragraphs
 * go through parseMarkdownContent. That scanner finds candidate markers with elementPrefixRegex
 * and asks the link, emphasis or strong parser to match exactly there, nesting by recursing on the
 * captured text. Anything that fails to match stays plain text.
 */
package io.brivafen.richtext

import kotlin.text.Regex
import kotlin.text.RegexOption

private val spacePrefixRegex = Regex("^\\p{Blank}+", RegexOption.MULTILINE)
private val blockSplitRegex = Regex("\\n\\n+")

private val orderedListRegex = Regex("^\\d+[\\.\\)]\\p{Blank}+")
private val orderedItemRegex = Regex("^\\d+[\\.\\)]\\p{Blank}+", RegexOption.MULTILINE)

private val unorderedListRegex = Regex("^[-+*]\\p{Blank}+")
private val unorderedItemRegex = Regex("^[-+*]\\p{Blank}+", RegexOption.MULTILINE)

/**
 * A [ matches anywhere, but _ and ** match only at the start or after whitespace or punctuation,
 * so underscores inside words never start emphasis.
 */
private val elementPrefixRegex = Regex("\\[|(?<=^|\\s|\\p{P})(?:_|\\*\\*)")
private val linkRegex = Regex("\\[((?:[^\\]]|\\](?!\\())+)\\]\\(([^\\)]*)\\)")
private val emphasisRegex = Regex("(?<=^|[\\s\\p{P}])_(?!\\s)((?:[^_]|_(?![\\s\\p{P}]|\$))+)(?<!\\s)_(?=[\\s\\p{P}]|\$)")
private val strongRegex = Regex("(?<=^|[\\s\\p{P}])\\*\\*(?!\\s)((?:[^\\*]|\\*(?!\\*)|\\*\\*(?![\\s\\p{P}]|\$))+)(?<!\\s)\\*\\*(?=[\\s\\p{P}]|\$)")

/**
 * Leading blanks are stripped from every line first, so whitespace-only lines count as blank lines
 * and indented list markers are still recognized.
 */
fun RichText.Companion.fromMarkdown(input: String): RichText {
  return RichText(
    input
      .replace(spacePrefixRegex, "")
      .split(blockSplitRegex)
      .map { it.trim() }
      .filter { it.isNotEmpty() } // Strip any empty blocks
      .map(::parseMarkdownBlock)
  )
}

/**
 * Returns null unless a link starts exactly at startIndex; endIndex is one past the closing
 * parenthesis.
 */
fun parseMarkdownLink(input: String, startIndex: Int): InlineParseResult? {
  val linkMatch = linkRegex.find(input, startIndex)?.takeIf { it.range.first == startIndex } ?: return null
  return InlineParseResult(
    Link(parseMarkdownContent(linkMatch.groupValues[1]), linkMatch.groupValues[2]),
    linkMatch.range.last + 1
  )
}

fun parseMarkdownEmphasis(input: String, startIndex: Int): InlineParseResult? {
  val emphasisMatch = emphasisRegex.find(input, startIndex)?.takeIf { it.range.first == startIndex } ?: return null
  return InlineParseResult(
    Emphasis(parseMarkdownContent(emphasisMatch.groupValues[1])),
    emphasisMatch.range.last + 1
  )
}

fun parseMarkdownStrongEmphasis(input: String, startIndex: Int): InlineParseResult? {
  val strongMatch = strongRegex.find(input, startIndex)?.takeIf { it.range.first == startIndex } ?: return null
  return InlineParseResult(
    Strong(parseMarkdownContent(strongMatch.groupValues[1])),
    strongMatch.range.last + 1

  )
}


fun parseMarkdownText(input: String): Text {
  return Text(input.replace('\n', ' '))
}

/**
 * Example: in "a _ b _c_" the first _ fails to parse, so only the search moves past it; then _c_
 * parses, "a _ b " is flushed as Text, and Emphasis(c) follows.
 */
fun parseMarkdownContent(input: String): List<Inline> {
  val contents = mutableListOf<Inline>()
  var previousParsePosition = 0
  var position = 0

  var inlineElementMatch = elementPrefixRegex.find(input, position)

  while (previousParsePosition < input.length) {
    if (inlineElementMatch == null) {
      // No further elements ahead, add the remaining text and break
      contents += parseMarkdownText(input.substring(previousParsePosition))
      break
    }

    // Attempt to parse the found inline element
    val inlineResult = when (inlineElementMatch.value) {
      "[" -> parseMarkdownLink(input, inlineElementMatch.range.first)
      "_" -> parseMarkdownEmphasis(input, inlineElementMatch.range.first)
      "**" -> parseMarkdownStrongEmphasis(input, inlineElementMatch.range.first)
      else -> null
    }

    if (inlineResult == null) {
      // Failed to parse the inline element found: advance our position and continue searching
      position = inlineElementMatch.range.last + 1
      inlineElementMatch = elementPrefixRegex.find(input, position)
      continue
    }

    // Successfully parsed the inline element: append any prior text and advance our position
    if (previousParsePosition != inlineElementMatch.range.first) {
      contents += parseMarkdownText(
        input.substring(previousParsePosition, inlineElementMatch.range.first)
      )
    }
    contents += inlineResult.inline
    position = inlineResult.endIndex
    previousParsePosition = position
    // Find the next offset
    inlineElementMatch = elementPrefixRegex.find(input, position)
  }

  return contents
}


/**
 * The list patterns lack MULTILINE, so only the block's first line decides its type; ordered is
 * tested before unordered.
 */
fun parseMarkdownBlock(input: String): Block {
  return when {
    orderedListRegex.containsMatchIn(input) -> OrderedList(
      parseMarkdownListItems(input, orderedItemRegex)
    )
    unorderedListRegex.containsMatchIn(input) -> UnorderedList(
      parseMarkdownListItems(input, unorderedItemRegex)
    )
    else -> Paragraph(parseMarkdownContent(input))
  }
}

/**
 * Items are split at each line-start marker; drop(1) discards the text before the first marker,
 * which is empty when the block starts with one. Newlines inside an item become spaces in
 * parseMarkdownText.
 */
fun parseMarkdownListItems(input: String, itemRegex: Regex): List<List<Inline>> {
  return input.split(itemRegex)
    .drop(1)
    .map { it.trim() }
    .map(::parseMarkdownContent)
}
