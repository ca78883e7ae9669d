/*
 * A Markwon plugin that gives the CommonMark parser an empty set of enabled block types. Headings,
 * lists, quotes and code blocks therefore stay plain paragraph text, while inline markup is still
 * parsed.
 */
package dk.dr.radio.ui.series

import io.noties.markwon.AbstractMarkwonPlugin
import io.noties.markwon.MarkwonPlugin
import org.commonmark.parser.Parser

class BlockParsingPreventionPlugin : AbstractMarkwonPlugin() {

    override fun configureParser(builder: Parser.Builder) {
        builder.enabledBlockTypes(emptySet())
    }

    companion object {
        @JvmStatic
        fun create(): MarkwonPlugin {
            return BlockParsingPreventionPlugin()
        }
    }
}
