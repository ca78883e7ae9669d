/*
 * Turns a RichText document into a Spannable by appending its text, block by block and inline by
 * inline, to one reused SpannableStringBuilder. After each piece is appended, its start-to-end
 * range goes to the TagHandler registered for that node kind. Handlers and styles live in the tags
 * map, keyed by the simple class name of the model type or by a Custom inline's name.
 * registerTagHandlers fills the map on construction and again each time spannableStyling is set.
 * Styles flow downward: a block's inline style is combined through extendStyle with each nested
 * tag's style before reaching the Text leaves.
 */
package io.brivafen.widget.richtextview

import android.text.Spannable
import android.text.SpannableStringBuilder
import io.brivafen.richtext.Block
import io.brivafen.richtext.Custom
import io.brivafen.richtext.Emphasis
import io.brivafen.richtext.Inline
import io.brivafen.richtext.Link
import io.brivafen.richtext.OrderedList
import io.brivafen.richtext.Paragraph
import io.brivafen.richtext.RichText
import io.brivafen.richtext.Strong
import io.brivafen.richtext.Text
import io.brivafen.richtext.UnorderedList
import io.brivafen.widget.richtextview.handlers.InlineHandler
import io.brivafen.widget.richtextview.handlers.LinkHandler
import io.brivafen.widget.richtextview.handlers.ListHandler
import io.brivafen.widget.richtextview.handlers.ListItemHandler
import io.brivafen.widget.richtextview.handlers.ParagraphHandler
import io.brivafen.widget.richtextview.handlers.TagHandler

internal class RichTextRenderer {
    /**
     * The property initializer does not run the custom setter, so the handlers for the default
     * styling are registered in the init block below.
     */
    var spannableStyling = SpannableStyling()
        set(value) {
            field = value
            // Re-registers every tag with the new styles. Tags keep the Style references read at
            // this moment, so changing a property of the styling object later has no effect until
            // the object is assigned again.
            registerTagHandlers()
        }
    private val spannableStringBuilder = SpannableStringBuilder()
    private val tags = HashMap<String, Tag>()

    init {
        registerTagHandlers()
    }

    private fun registerTagHandlers() {
        registerTagHandler(Inline::class.java.simpleName, InlineHandler())
        registerTagHandler(Strong::class.java.simpleName, InlineHandler(), spannableStyling.strong)
        registerTagHandler(Emphasis::class.java.simpleName, InlineHandler(), spannableStyling.emphasis)
        registerTagHandler(Link::class.java.simpleName, LinkHandler(), spannableStyling.link)
        registerTagHandler(OrderedList::class.java.simpleName, ListHandler(), spannableStyling.orderedList)
        // Items are registered with their list's style, so parseListItem receives the list's
        // ListStyle through the item tag.
        registerTagHandler(OrderedList.OrderedItem::class.java.simpleName, ListItemHandler(), spannableStyling.orderedList)
        registerTagHandler(UnorderedList::class.java.simpleName, ListHandler(), spannableStyling.unorderedList)
        registerTagHandler(UnorderedList.UnorderedItem::class.java.simpleName, ListItemHandler(), spannableStyling.unorderedList)
        registerTagHandler(Paragraph::class.java.simpleName, ParagraphHandler(), spannableStyling.paragraph)
    }

    private fun registerTagHandler(name: String, handler: TagHandler, style: Style? = null) {
        tags[name] = Tag(handler, style)
    }

    /**
     * The returned Spannable is the builder itself, so the next call clears and refills text
     * returned earlier; a document with no blocks yields an empty Spannable.
     */
    fun parseText(text: RichText): Spannable {
        spannableStringBuilder.clear()
        text.blocks.forEachIndexed { index, block -> parseBlock(index, block) }
        return spannableStringBuilder
    }

    private fun parseBlock(index: Int, block: Block) {

        // The separator is appended before start, so it lies outside the block's range: paragraphs
        // "ab" and "cd" give a five-character text, and the second block covers 3 to 5.
        if (index > 0) {
            spannableStringBuilder.append('\n')
        }
        val start = spannableStringBuilder.length
        when (block) {
            is Paragraph -> {
                val tag = tags[Paragraph::class.java.simpleName]
                val paragraphStyle = tag?.style as? ParagraphStyle
                block.content.forEach { inline ->
                    parseInline(inline, paragraphStyle?.inlineStyle)
                }
                val end = spannableStringBuilder.length

                // The handler runs after the inlines are appended so it sees the final range; a
                // missing tag skips the call, and a style that is not a ParagraphStyle is passed
                // as null.
                tag?.handler?.handleTag(spannableStringBuilder, start, end, paragraphStyle)
            }
            is OrderedList -> {
                val tag = tags[OrderedList::class.java.simpleName]
                val listStyle = tag?.style as? ListStyle
                val itemTag = tags[OrderedList.OrderedItem::class.java.simpleName]
                block.items.forEachIndexed { id, item ->
                    parseListItem(id, item, itemTag, true)
                }
                val end = spannableStringBuilder.length
                // The list range spans all items and the newlines between them: items "a" and "b"
                // give item ranges 0–1 and 2–3 and a list range of 0–3.
                tag?.handler?.handleTag(spannableStringBuilder, start, end, listStyle)
            }
            is UnorderedList -> {
                val tag = tags[UnorderedList::class.java.simpleName]
                val listStyle = tag?.style as? ListStyle
                val itemTag = tags[UnorderedList.UnorderedItem::class.java.simpleName]
                block.items.forEachIndexed { id, item ->
                    parseListItem(id, item, itemTag, false)
                }
                val end = spannableStringBuilder.length
                tag?.handler?.handleTag(spannableStringBuilder, start, end, listStyle)
            }
        }
    }

    /**
     * Appends a newline before every item after the first. Item text is styled with the list's
     * paragraphStyle inline style, and the handler also receives the item index and the ordered
     * flag.
     */
    private fun parseListItem(index: Int, list: List<Inline>, tag: Tag?, ordered: Boolean) {
        if (index > 0) {
            spannableStringBuilder.append('\n')
        }

        val listStyle = tag?.style as? ListStyle
        val start = spannableStringBuilder.length
        list.forEach { inline ->
            parseInline(inline, listStyle?.paragraphStyle?.inlineStyle)
        }
        val end = spannableStringBuilder.length

        tag?.handler?.handleTag(spannableStringBuilder, start, end, listStyle, index, ordered)
    }

    private fun parseInline(inline: Inline, style: InlineStyle?) {
        val start = spannableStringBuilder.length

        when (inline) {
            is Custom -> {
                // Custom inlines are looked up by their own name, so they match only names
                // registered above; with no match, no handler runs.
                val tag = tags[inline.name]
                // When the parent style is null the children get null too, so this tag's own style
                // is dropped; Emphasis, Link and Strong follow the same rule.
                val inlineStyle: InlineStyle? = if (style != null) {
                    extendStyle(style, tag?.style as? InlineStyle)
                } else {
                    null
                }

                inline.content.forEach { it ->
                    parseInline(it, inlineStyle)
                }

                val end = spannableStringBuilder.length

                tag?.handler?.handleTag(spannableStringBuilder, start, end, inlineStyle)
            }

            is Emphasis -> {
                val tag = tags[Emphasis::class.java.simpleName]

                val inlineStyle = if (style != null) {
                    extendStyle(style, tag?.style as? InlineStyle)
                } else {
                    null
                }

                // Emphasis and Strong call no handler themselves; their styling reaches the output
                // only through the style passed to their Text children.
                inline.content.forEach {
                    parseInline(it, inlineStyle)
                }
            }

            is Link -> {
                val tag = tags[Link::class.java.simpleName]

                val inlineStyle = if (style != null) {
                    extendStyle(style, tag?.style as? InlineStyle)
                } else {
                    null
                }

                inline.content.forEach {
                    parseInline(it, inlineStyle)
                }

                val end = spannableStringBuilder.length

                tag?.handler?.handleTag(spannableStringBuilder, start, end, inlineStyle, inline.url)
            }

            is Strong -> {
                val tag = tags[Strong::class.java.simpleName]

                val inlineStyle = if (style != null) {
                    extendStyle(style, tag?.style as? InlineStyle)
                } else {
                    null
                }

                inline.content.forEach {
                    parseInline(it, inlineStyle)
                }

            }

            is Text -> {
                val tag = tags[Inline::class.java.simpleName]

                val str = inline.str

                // end is computed before appending and equals the builder length afterwards; an
                // empty string gives start equal to end.
                val end = start + str.length

                spannableStringBuilder.append(str)

                tag?.handler?.handleTag(spannableStringBuilder, start, end, style)
            }
        }
    }
}

/**
 * Pairs a handler with the style it applies; style is null for the Inline entry used by Text.
 */
private class Tag(val handler: TagHandler, val style: Style?)
