/*
 * A MaterialTextView that forwards markdown and plugin calls to a MarkdownHelper and routes its
 * saved state through it.
 */
package se.drametor.markdownview

import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import com.google.android.material.textview.MaterialTextView
import io.noties.markwon.MarkwonPlugin

/**
 * A MaterialTextView that shows markdown, see [MarkdownHelper].
 */
open class MarkdownMaterialTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : MaterialTextView(context, attrs, defStyleAttr) {

    /**
     * Declared before the init block, so the helper exists when the constructor loads the
     * attributes.
     */
    private val markdownHelper = MarkdownHelper(this)

    init {
        // No style resource is passed, so the helper reads the attributes with defStyleRes 0.
        markdownHelper.loadFromAttributes(context, attrs, defStyleAttr, 0)
    }

    fun setMarkdown(markdownText: String?) = markdownHelper.setMarkdown(markdownText)

    fun addMarkwonPlugins(rerender: Boolean, vararg plugins: MarkwonPlugin) =
        markdownHelper.addMarkwonPlugins(rerender, *plugins)

    fun removeMarkwonPlugins(rerender: Boolean, vararg plugins: MarkwonPlugin) =
        markdownHelper.removeMarkwonPlugins(rerender, *plugins)

    override fun onSaveInstanceState(): Parcelable = markdownHelper.onSaveInstanceState(super.onSaveInstanceState())

    /**
     * The superclass gets back the state it saved itself, and the helper then re-renders the
     * stored markdown.
     */
    override fun onRestoreInstanceState(state: Parcelable?) {
        super.onRestoreInstanceState(markdownHelper.getSuperState(state))
        markdownHelper.onRestoreInstanceState(state)
    }
}
