package se.drametor.markdownview.util

import android.content.Context
import android.util.AttributeSet
import io.noties.markwon.Markwon

/**
 * Sets up the Markwon builder of a markdown view, named by class in the view's
 * `markwonBuilderFactory` attribute. The builder starts without the core plugin.
 */
interface MarkwonBuilderFactory2 {
    fun initBuilder(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int, builder: Markwon.Builder)
}
