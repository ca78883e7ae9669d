/*
 * Turns an HTML-like fragment into RichText by walking an XML pull parser. parse makes a block
 * from each p, ol and ul. Loose text and inline tags gather in pending until the next block or the
 * end of input turns them into a Paragraph. parseContent builds inline nodes recursively, and
 * parseList builds one inline list per li. All three advance the same parser, so where each one
 * stops decides where its caller resumes.
 */
package io.brivafen.richtext

import java.io.StringReader
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserFactory

class HtmlParser(private val customTags: Set<String>) {

    /**
     * One parser per instance, reset by each parse; because every method moves its shared
     * position, one instance must not run two parses at once.
     */
    private val parser = XmlPullParserFactory.newInstance().newPullParser()

    /**
     * Input must be well-formed XML. An unclosed br or an entity like &nbsp; makes the parser
     * throw, and empty input yields no blocks.
     */
    fun parse(input: String): RichText {
        // Wrap the fragment in a single root element so it parses as a document
        parser.setInput(StringReader("<xml>$input</xml>"))
        val blocks = mutableListOf<Block>()
        val pending = mutableListOf<Inline>()

        fun flush() {
            if (pending.isNotEmpty()) {
                blocks.add(Paragraph(pending.toList()))
                pending.clear()
            }
        }

        // The first event, START_DOCUMENT, is skipped by the last branch. The wrapper's start tag
        // then goes to parseContent(null, true), which steps past it.
        while (parser.eventType != XmlPullParser.END_DOCUMENT) {
            val eventType = parser.eventType
            if (eventType == XmlPullParser.START_TAG) {
                when (parser.name) {
                    "p" -> {
                        flush()
                        blocks.add(Paragraph(parseContent("p")))
                    }

                    "ol" -> {
                        flush()
                        blocks.add(OrderedList(parseList("ol")))
                    }

                    "ul" -> {
                        flush()
                        blocks.add(UnorderedList(parseList("ul")))
                    }

                    else -> pending.addAll(parseContent(null, true))
                }
            } else if (eventType == XmlPullParser.TEXT) {
                // With no parent, parseContent reads until a tag in blockTags or the end of input,
                // so adjacent loose text and inline tags join one list.
                pending.addAll(parseContent(null, true))
            } else {
                parser.next()
            }
        }

        flush()
        return RichText(blocks)
    }

    /**
     * Returns with the parser on the END_TAG named parentName, on a start tag in blockTags when
     * stopAtBlock is set, or at END_DOCUMENT; callers step past the end tag themselves. A null
     * parentName matches no end tag.
     */
    private fun parseContent(parentName: String?, stopAtBlock: Boolean = false): List<Inline> {
        val result = mutableListOf<Inline>()
        val textBuffer = StringBuilder()

        fun flushText() {
            if (textBuffer.isNotEmpty()) {
                result.add(Text(textBuffer.toString()))
                textBuffer.setLength(0)
            }
        }

        while (parser.eventType != XmlPullParser.END_DOCUMENT) {
            val eventType = parser.eventType

            if (eventType == XmlPullParser.END_TAG && parser.name == parentName) break
            if (eventType == XmlPullParser.START_TAG && stopAtBlock && parser.name in blockTags) break

            when (eventType) {
                XmlPullParser.START_TAG -> {
                    when (parser.name) {
                        "strong", "b" -> {
                            flushText()
                            val name = parser.name
                            // Steps past the start tag before recursing, and the later next()
                            // steps past the end tag the recursion stopped on; em, a and custom
                            // tags follow the same pattern.
                            parser.next()
                            result.add(Strong(parseContent(name)))
                            parser.next()
                        }

                        "em", "i" -> {
                            flushText()
                            val name = parser.name
                            parser.next()
                            result.add(Emphasis(parseContent(name)))
                            parser.next()
                        }

                        "a" -> {
                            // Attributes can only be read on the start tag, so href is taken
                            // before next().
                            val href = parser.getAttributeValue(null, "href")
                            flushText()
                            val name = parser.name
                            parser.next()
                            result.add(Link(parseContent(name), href ?: ""))
                            parser.next()
                        }

                        else -> {
                            if (parser.name in customTags) {
                                flushText()
                                val name = parser.name
                                parser.next()
                                result.add(Custom(name, parseContent(name)))
                                parser.next()
                            } else {
                                parser.next()
                            }
                        }
                    }
                }

                XmlPullParser.TEXT -> {
                    // Text runs merge: in a<span>b</span>c the unknown span is skipped, giving one
                    // Text("abc").
                    textBuffer.append(parser.text)
                    parser.next()
                }

                else -> parser.next()
            }
        }

        flushText()
        return result
    }

    /**
     * Called on the list's start tag. The next() in the loop test moves past that tag and past
     * each li end tag, until the list's own END_TAG. Text and tags outside li are ignored.
     */
    private fun parseList(tagName: String): List<List<Inline>> {
        val items = mutableListOf<List<Inline>>()
        while (!(parser.next() == XmlPullParser.END_TAG && parser.name == tagName)) {
            if (parser.eventType != XmlPullParser.START_TAG) continue
            when (parser.name) {
                "li" -> items.add(parseContent("li"))
                "ol", "ul" -> skipElement(parser)
            }
        }
        return items
    }
}
