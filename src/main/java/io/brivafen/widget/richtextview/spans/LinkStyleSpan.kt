package io.brivafen.widget.richtextview.spans

import android.text.TextPaint
import android.text.style.URLSpan

/**
 * A [URLSpan] that leaves the paint's drawing state unchanged.
 */
internal class LinkStyleSpan(url: String) : URLSpan(url) {
    /**
     * Skipping the default draw state keeps links free of underline and link color.
     */
    override fun updateDrawState(ds: TextPaint) {
        // Do nothing
    }
}
