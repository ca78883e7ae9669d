/*
 * Turns an HTML string into RichText: processHtmlWhitespace first normalizes spacing, and then
 * HtmlParser, built with the custom tag names, parses the result. Normalization pulls whitespace
 * out of runs of tags, collapses repeated whitespace to one space, drops spaces touching p, ol, ul
 * and li tags, trims, and turns br tags into newlines.
 */
package io.brivafen.richtext

import org.xmlpull.v1.XmlPullParser
import kotlin.text.Regex

internal val whiteSpaceRegex = Regex("\\s+")
private val spaceAfterStartTagsRegex = Regex("((?:<[^\\/][^>]*>\\s*)+)\\s+")
private val spaceBeforeEndTagsRegex = Regex("\\s+((?:<\\/[^>]*>\\s*)+)")
private val multipleSpacesRegex = Regex("\\s\\s+")

private val htmlLineBreakRegex = Regex("<br *\\/? *>")

fun RichText.Companion.fromHtml(input: String, customTags: Set<String> = setOf()): RichText {
  return HtmlParser(customTags).parse(input.processHtmlWhitespace())
}

fun String.processHtmlWhitespace(): String {
  return replace(spaceAfterStartTagsRegex) { " " + it.groupValues[1].replace(whiteSpaceRegex, "") }
    .replace(spaceBeforeEndTagsRegex) { it.groupValues[1].replace(whiteSpaceRegex, "") + " " }
    .replace(multipleSpacesRegex, " ")
    .replace(spaceAfterBlockEndRegex, "")
    .replace(spaceBeforeBlockStartRegex, "")
    .trim()
    .replace(htmlLineBreakRegex, "\n")
}

private val spaceBeforeBlockStartRegex = Regex(" (?=<(?:p|ol|ul|li) ?>)")
private val spaceAfterBlockEndRegex = Regex("(?<=<\\/(?:p|ol|ul|li) ?>) ")

internal val blockTags = setOf("p", "ul", "ol")

/**
 * Call right after reading a START_TAG; depth counts the elements still open, so the loop returns
 * once the matching END_TAG is read.
 */
internal fun skipElement(parser: XmlPullParser) {
  var depth = 1
  while (depth != 0) {
    when (parser.next()) {
      XmlPullParser.END_TAG -> depth--
      XmlPullParser.START_TAG -> depth++
    }
  }
}
