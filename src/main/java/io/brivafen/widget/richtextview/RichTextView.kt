/*
 * Shows rich text in a TextView. The document can be set as a RichText model or as HTML or
 * Markdown that is parsed into one, and each change is rendered to a Spannable by a
 * RichTextRenderer. At construction the XML attributes are read into spannableStyling; each nested
 * style attribute names a style resource whose attributes are read with the same styleable. The
 * styling is handed to the renderer before any initial html or markdown content is rendered, and
 * LinkMovementMethod is installed so link spans respond to touches.
 */
package io.brivafen.widget.richtextview

import android.content.Context
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.widget.TextView
import io.brivafen.R
import io.brivafen.richtext.RichText
import io.brivafen.richtext.fromHtml
import io.brivafen.richtext.fromMarkdown
import io.brivafen.richtext.toHtml
import io.brivafen.richtext.toMarkdown

class RichTextView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    TextView(context, attrs, defStyleAttr) {

    constructor(context: Context, attrs: AttributeSet?): this(context, attrs, 0)

    private val richTextParser = RichTextRenderer()
    /**
     * Starts as an empty document; the html and markdown getters serialize whichever model is
     * current.
     */
    private var _richText: RichText = RichText(listOf())
    /**
     * Filled by parseAttrs and given to the renderer there. Changing its properties afterwards
     * does not reach the renderer, whose tags captured the styles at that assignment.
     */
    val spannableStyling = SpannableStyling()
    var richText: RichText
        get() = _richText
        set(value) {
            // An equal document is not rendered again, so assigning the same html twice costs only
            // the parse.
            if (_richText != value) {
                _richText = value
                setText(richTextParser.parseText(value), BufferType.SPANNABLE)
            }
        }

    var html: String
        get() = _richText.toHtml()
        set(value) {
            richText = RichText.fromHtml(value)
        }

    var markdown: String
        get() = _richText.toMarkdown()
        set(value) {
            richText = RichText.fromMarkdown(value)
        }

    /**
     * Must follow the property declarations above: initializers run in order, and parseAttrs needs
     * spannableStyling, the renderer and _richText already set.
     */
    init {
        val typedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.RichTextView, defStyleAttr , 0)
        parseAttrs(typedArray)
        movementMethod = LinkMovementMethod.getInstance()
    }

    private fun parseAttrs(typedAttrs: TypedArray) {
        val typedAttrsCount = typedAttrs.indexCount
        var html: String? = null
        var markdown: String? = null

        for (i in 0 until typedAttrsCount) {
            val idx = typedAttrs.getIndex(i)

            // Each style attribute holds a reference to a style resource. Its attributes are read
            // with the same RichTextView styleable, and the resulting array is recycled by the
            // parse method it is passed to.
            if (idx == R.styleable.RichTextView_emStyle || idx == R.styleable.RichTextView_strongStyle || idx == R.styleable.RichTextView_linkStyle) {
                val resId = typedAttrs.getResourceId(idx, -1)
                val inlineAttrs =
                    context.theme.obtainStyledAttributes(resId, R.styleable.RichTextView)
                val inlineStyle = parseInlineStyle(inlineAttrs)

                if (idx == R.styleable.RichTextView_emStyle)
                    spannableStyling.emphasis = inlineStyle
                else if (idx == R.styleable.RichTextView_strongStyle)
                    spannableStyling.strong = inlineStyle
                else
                    spannableStyling.link = inlineStyle
            } else if (idx == R.styleable.RichTextView_paragraphStyle) {
                val resId = typedAttrs.getResourceId(idx, -1)
                val paragraphAttrs =
                    context.theme.obtainStyledAttributes(resId, R.styleable.RichTextView)

                val paragraph = parseParagraphStyle(paragraphAttrs)
                spannableStyling.paragraph = paragraph
            } else if (idx == R.styleable.RichTextView_orderedListStyle || idx == R.styleable.RichTextView_unorderedListStyle) {
                val resId = typedAttrs.getResourceId(idx, -1)
                val listAttrs =
                    context.theme.obtainStyledAttributes(resId, R.styleable.RichTextView)
                val list = parseListStyle(listAttrs)

                if (idx == R.styleable.RichTextView_orderedListStyle)
                    spannableStyling.orderedList = list
                else
                    spannableStyling.unorderedList = list
            } else if (idx == R.styleable.RichTextView_html) {
                // A missing string keeps the previous value, which here is null.
                html = typedAttrs.getString(idx) ?: html
            } else if (idx == R.styleable.RichTextView_markdown) {
                markdown = typedAttrs.getString(idx) ?: markdown
            }
        }

        typedAttrs.recycle()

        // Assigning re-registers the renderer's tags with the parsed styles; this must come before
        // the html or markdown assignment below, which renders immediately.
        richTextParser.spannableStyling = spannableStyling

        // HTML wins when both attributes are present, whatever their order in the XML.
        if (html != null) {
            this.html = html
        } else if (markdown != null) {
            this.markdown = markdown
        }
    }

    /**
     * Each attribute that is absent stays null, so the InlineStyle carries only what the style
     * resource sets. The array is recycled here, so callers must finish reading it first.
     */
    private fun parseInlineStyle(typedAttrs: TypedArray): InlineStyle {
        val typedAttrsCount = typedAttrs.indexCount
        var fontFamily: String? = null
        var fontSize: Float? = null
        var fontStyle: Int? = null
        var fontWeight: Int? = null
        var backgroundColor: Int? = null
        var color: Int? = null
        var underline: Boolean? = null

        for (i in 0 until typedAttrsCount) {
            val idx = typedAttrs.getIndex(i)

            if (idx == R.styleable.RichTextView_backgroundColor) {
                backgroundColor = typedAttrs.getColor(idx, 0x0)
            } else if (idx == R.styleable.RichTextView_fontFamily) {
                fontFamily = typedAttrs.getString(idx)
            } else if (idx == R.styleable.RichTextView_textSize) {
                fontSize = typedAttrs.getDimension(idx, 0f)
            } else if (idx == R.styleable.RichTextView_fontStyle) {
                fontStyle = typedAttrs.getInteger(idx, -1)
            } else if (idx == R.styleable.RichTextView_fontWeight) {
                fontWeight = typedAttrs.getInteger(idx, 0)
            } else if (idx == R.styleable.RichTextView_textColor) {
                color = typedAttrs.getInt(idx, 0)
            } else if (idx == R.styleable.RichTextView_underline) {
                underline = typedAttrs.getBoolean(idx, false)
            }
        }

        typedAttrs.recycle()

        // The raw integers are mapped to enum entries; an absent attribute or a value with no
        // matching entry gives null.
        return InlineStyle(
            backgroundColor,
            fontFamily,
            fontSize,
            fontStyle.toFontStyle(),
            fontWeight.toFontWeight(),
            color,
            underline
        )
    }

    /**
     * Reads the paragraph attributes and then hands the same array to parseInlineStyle. One style
     * resource therefore holds both paragraph and inline attributes, and the inline read must come
     * last.
     */
    private fun parseParagraphStyle(typedAttrs: TypedArray): ParagraphStyle {
        val typedAttrsCount = typedAttrs.indexCount
        var paragraphSpacing: Float? = null
        var lineSpacing: Float? = null
        var leftIndent: Float? = null

        for (i in 0 until typedAttrsCount) {
            val idx = typedAttrs.getIndex(i)

            if (idx == R.styleable.RichTextView_leftIndent) {
                leftIndent = typedAttrs.getDimension(idx, 0f)
            } else if (idx == R.styleable.RichTextView_lineSpacing) {
                lineSpacing = typedAttrs.getDimension(idx, 0f)
            } else if (idx == R.styleable.RichTextView_paragraphSpacing) {
                paragraphSpacing = typedAttrs.getDimension(idx, 0f)
            }
        }

        // parseInlineStyle also recycles the array
        val inlineStyle = parseInlineStyle(typedAttrs)

        return ParagraphStyle(
            inlineStyle,
            leftIndent,
            lineSpacing,
            paragraphSpacing
        )
    }

    /**
     * A list style resource can set list, paragraph and inline attributes together. The array is
     * read for bullet settings here, then by parseParagraphStyle, which in turn reads the inline
     * attributes. The renderer styles item text with the resulting paragraphStyle's inline style.
     */
    private fun parseListStyle(typedAttrs: TypedArray): ListStyle {
        val typedAttrsCount = typedAttrs.indexCount

        var bulletImage: Drawable? = null
        var bulletIndent: Float? = null
        var inlineStyle: InlineStyle? = null
        var bulletText: String? = null
        var itemSpacing: Float? = null

        for (i in 0 until typedAttrsCount) {
            val idx = typedAttrs.getIndex(i)

            if (idx == R.styleable.RichTextView_bulletImage) {
                bulletImage = typedAttrs.getDrawable(idx)
            } else if (idx == R.styleable.RichTextView_bulletIndent) {
                bulletIndent = typedAttrs.getDimension(idx, 0f)
            } else if (idx == R.styleable.RichTextView_bulletStyle) {
                // bulletStyle names a separate style resource, which is parsed on its own into
                // inlineStyle, apart from the list resource's own inline attributes.
                val resId = typedAttrs.getResourceId(idx, -1)
                val bulletAttrs =
                    context.theme.obtainStyledAttributes(resId, R.styleable.RichTextView)

                inlineStyle = parseInlineStyle(bulletAttrs)
            } else if (idx == R.styleable.RichTextView_bulletText) {
                bulletText = typedAttrs.getString(idx)
            } else if (idx == R.styleable.RichTextView_itemSpacing) {
                itemSpacing = typedAttrs.getDimension(idx, 0f)
            }
        }

        // parseParagraphStyle also recycles the array
        val paragraphStyle = parseParagraphStyle(typedAttrs)

        return ListStyle(bulletImage, bulletIndent, inlineStyle, bulletText, itemSpacing, paragraphStyle)
    }
}

/**
 * Linear search over the enum entries for the one whose style value equals this integer; null when
 * none does.
 */
private fun Int?.toFontStyle(): InlineStyle.FontStyle? = InlineStyle.FontStyle.values().firstOrNull { it.style == this }

/**
 * Same lookup as toFontStyle, matching on the weight value instead.
 */
private fun Int?.toFontWeight(): InlineStyle.FontWeight? = InlineStyle.FontWeight.values().firstOrNull { it.weight == this }
