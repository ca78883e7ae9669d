/*
 * Shows markdown in a TextView and exposes each heading, link and paragraph to accessibility
 * services as its own virtual view. A Markwon plugin attaches commonmark Node objects to the
 * rendered text as extra spans, and an ExploreByTouchHelper finds those spans to answer touch,
 * focus and click queries. Each virtual view id is the start offset of its span in the text, so
 * every lookup turns an id back into spans with getSpans(id, id). Hover, key and focus events go
 * to the helper before the TextView.
 */
package dk.dr.radio.view

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.text.Layout
import android.text.Spanned
import android.text.style.URLSpan
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.TextView

import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.customview.widget.ExploreByTouchHelper

import io.noties.markwon.AbstractMarkwonPlugin
import io.noties.markwon.MarkwonSpansFactory
import io.noties.markwon.core.CoreProps

import org.commonmark.node.Heading
import org.commonmark.node.Link
import org.commonmark.node.Node
import org.commonmark.node.Paragraph

import se.drametor.markdownview.MarkdownMaterialTextView

import timber.log.Timber

class AccessibleMarkdownTextView
constructor(context: Context, attrs: AttributeSet) : MarkdownMaterialTextView(context, attrs) {

    // Declared before the init block so it is already built when it is registered as the delegate.
    private val delegate = MarkdownExploreByTouchHelper(this)

    init {
        // Without these Node spans the helper finds no virtual views and the whole text stays a
        // single node.
        addMarkwonPlugins(true, NodeInjectorPlugin())
        ViewCompat.setAccessibilityDelegate(this, delegate)
    }

    override fun dispatchHoverEvent(event: MotionEvent): Boolean {
        // The helper gets first chance, and super runs only when the helper doesn't consume the
        // event.
        return delegate.dispatchHoverEvent(event) || super.dispatchHoverEvent(event)

    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        return delegate.dispatchKeyEvent(event) || super.dispatchKeyEvent(event)
    }

    override fun onFocusChanged(gainFocus: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect)
        // Forwarding focus changes lets the helper move keyboard accessibility focus between
        // virtual views.
        delegate.onFocusChanged(gainFocus, direction, previouslyFocusedRect)
    }

    private class MarkdownExploreByTouchHelper(private val view: TextView) : ExploreByTouchHelper(view) {

        /**
         * Reused for every node so that bounds are not allocated on each populate call.
         */
        private val tempRect = Rect()

        override fun getVirtualViewAt(x: Float, y: Float): Int {
            val text = view.text
            if (text is Spanned) {
                val offset = view.getOffsetForPosition(x, y)

                val markdownNodes = (view.text as? Spanned)?.getSpans(offset, offset, Node::class.java)
                        ?: emptyArray()

                return when {
                    // The id is the start of the last Node span at the touched offset. Nodes that
                    // begin at the same offset therefore share one id.
                    markdownNodes.isNotEmpty() -> text.getSpanStart(markdownNodes.last())
                    else -> ExploreByTouchHelper.INVALID_ID
                }
            }

            return ExploreByTouchHelper.INVALID_ID
        }

        override fun onPerformActionForVirtualView(virtualViewId: Int, action: Int, arguments: Bundle?): Boolean {
            if (action == AccessibilityNodeInfo.ACTION_CLICK) {
                // Because the id is a start offset, this finds URLSpans covering that offset, and
                // only the first one is clicked.
                val url = (view.text as? Spanned)?.getSpans(virtualViewId, virtualViewId, URLSpan::class.java)
                        ?: emptyArray()

                val link = url.firstOrNull()

                link?.let {
                    it.onClick(view)
                    return true
                }
            }
            return false
        }

        override fun onPopulateEventForVirtualView(virtualViewId: Int, event: AccessibilityEvent) {
            val spans = (view.text as? Spanned)?.getSpans(virtualViewId, virtualViewId, Node::class.java)
                    ?: emptyArray()

            when {
                // With no Node at this offset the event reads the whole text.
                spans.isNotEmpty() -> event.contentDescription = getTextForSpan(spans.last())
                else -> event.contentDescription = view.text
            }
        }

        override fun onPopulateNodeForVirtualView(virtualViewId: Int, info: AccessibilityNodeInfoCompat) {
            val spans = (view.text as? Spanned)?.getSpans(virtualViewId, virtualViewId, Node::class.java)
                    ?: emptyArray()

            if (spans.isNotEmpty()) {
                info.contentDescription = getTextForSpan(spans.last())
                // any stops at the first Heading, so the flag is set once however many nodes
                // overlap.
                spans.any { element ->
                    when (element) {
                        is Heading -> {
                            info.isHeading = true
                            true
                        }
                        else -> false
                    }
                }

                // A node holding a Link becomes focusable and clickable, so the click action
                // reaches onPerformActionForVirtualView.
                spans.any { element ->
                    when (element) {
                        is Link -> {
                            info.isFocusable = true
                            info.isClickable = true
                            info.addAction(AccessibilityNodeInfo.ACTION_CLICK)
                            true
                        }
                        else -> false
                    }
                }

                getBoundsForSpan(spans.last(), tempRect)
            } else {
                info.contentDescription = view.text
                tempRect.setEmpty()
            }

            info.className = "android.widget.TextView"

            if (tempRect.isEmpty) {
                Timber.e("Bounds is empty for: $virtualViewId")
                // ExploreByTouchHelper rejects empty bounds in parent, so a 1x1 rect at the origin
                // is used instead.
                tempRect.set(0, 0, 1, 1)
            }

            info.setBoundsInParent(tempRect)
        }

        override fun getVisibleVirtualViews(virtualViewIds: MutableList<Int>) {
            val text = view.text
            if (text is Spanned) {
                val spanned = text as Spanned
                val nodes = spanned.getSpans(0, spanned.length, Node::class.java)

                for (span in nodes) {
                    val start = spanned.getSpanStart(span)
                    // Several nodes can start at the same offset, so duplicates are skipped;
                    // sorting puts the ids in reading order.
                    if (start !in virtualViewIds) virtualViewIds.add(start)
                }

                virtualViewIds.sort()
            }
        }

        private fun getTextForSpan(span: Any): CharSequence {
            val text = view.text

            return if (text is Spanned) {
                val spanned = view.text as Spanned
                // Returns the text covered by the span, from its start to its end offset.
                spanned.subSequence(spanned.getSpanStart(span), spanned.getSpanEnd(span))
            } else text.toString()
        }

        private fun getBoundsForSpan(span: Any, outRect: Rect): Rect {
            val text = view.text

            outRect.setEmpty()

            if (text is Spanned) {
                val spanned = text
                val layout = view.layout
                if (layout != null) {
                    val spanStart = spanned.getSpanStart(span)
                    val spanEnd = spanned.getSpanEnd(span)

                    // Horizontal positions of the span's start and end within the layout.
                    val left = layout.getPrimaryHorizontal(spanStart)
                    val right = layout.getPrimaryHorizontal(spanEnd)

                    val startLine = layout.getLineForOffset(spanStart)
                    val endLine = layout.getLineForOffset(spanEnd)

                    // Get top bounds of first line
                    layout.getLineBounds(startLine, outRect)

                    // On one line the rect covers the line's height and runs between the two x
                    // positions, whichever side each lies on.
                    if (endLine == startLine) {
                        // If we're on the same line, return the horizontal bounds of the span
                        outRect.left = Math.min(left, right).toInt()
                        outRect.right = Math.max(left, right).toInt()
                    } else {
                        // If we're not on the same line, set left or right. Don't modify top bound.
                        val textTop = outRect.top
                        // For a span over several lines the rect takes the end line's bounds,
                        // restores the first line's top, and moves only the start-side edge to the
                        // span start (the right edge in right-to-left paragraphs).
                        layout.getLineBounds(endLine, outRect)

                        if (layout.getParagraphDirection(startLine) == Layout.DIR_RIGHT_TO_LEFT) {
                            outRect.right = left.toInt()
                        } else {
                            outRect.left = left.toInt()
                        }

                        outRect.top = textTop
                    }

                    // Layout coordinates exclude padding, so they are shifted into the view's
                    // coordinate space.
                    outRect.offset(view.totalPaddingLeft, view.totalPaddingTop)
                }
            }

            return outRect
        }
    }

    private class NodeInjectorPlugin : AbstractMarkwonPlugin() {
        override fun configureSpansFactory(builder: MarkwonSpansFactory.Builder) {
            // Each factory adds a new commonmark Node next to the normal spans; the helper only
            // checks type, start and end.
            builder.appendFactory(Heading::class.java) { _, props ->
                org.commonmark.node.Heading().apply {
                    // The level is copied from the render props; a heading without one fails here.
                    level = CoreProps.HEADING_LEVEL.require(props)
                }
            }

            builder.appendFactory(org.commonmark.node.Link::class.java) { _, props ->
                org.commonmark.node.Link(CoreProps.LINK_DESTINATION.require(props), null)
            }

            builder.appendFactory(Paragraph::class.java) { _, _ ->
                org.commonmark.node.Paragraph()
            }
        }
    }
}
