/*
 * Extends Markwon rendering so that each heading not at the very start of the output gets an extra
 * line break before it. The Factory sets up the markdown view's builder by registering the core
 * plugin and then this plugin. This plugin's visitor hook adds the break at the start of each
 * heading block.
 */
package dk.dr.radio.ui.onboarding

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.Keep
import io.noties.markwon.AbstractMarkwonPlugin
import io.noties.markwon.BlockHandlerDef
import io.noties.markwon.Markwon
import io.noties.markwon.MarkwonVisitor
import io.noties.markwon.core.CorePlugin
import org.commonmark.node.Heading
import org.commonmark.node.Node
import se.drametor.markdownview.util.MarkwonBuilderFactory2

/**
 * A markwon plugin that adds the ability to render larger empty space between headings
 */
class ExtraSpacedHeadingPlugin: AbstractMarkwonPlugin() {

    @Keep // Used by the markdown library
    class Factory: MarkwonBuilderFactory2 {

        override fun initBuilder(
            context: Context,
            attrs: AttributeSet?,
            defStyleAttr: Int,
            defStyleRes: Int,
            builder: Markwon.Builder
        ) {
            // CorePlugin supplies the base node rendering, and this plugin changes only how blocks
            // start.
            builder
                .usePlugin(CorePlugin.create())
                .usePlugin(ExtraSpacedHeadingPlugin())
        }

    }

    override fun configureVisitor(builder: MarkwonVisitor.Builder) {
        // Delegates every BlockHandler method to BlockHandlerDef and overrides only blockStart.
        builder.blockHandler( object : MarkwonVisitor.BlockHandler by BlockHandlerDef() {
            override fun blockStart(visitor: MarkwonVisitor, node: Node) {
                if (node is Heading) {
                    val builder = visitor.builder()

                    // Skips the break when nothing has been rendered yet, so a document that opens
                    // with a heading starts directly with the heading text instead of a blank
                    // line.
                    if (builder.length > 0) {
                        builder.append("\n")
                    }
                }
            }
        })
    }
}
