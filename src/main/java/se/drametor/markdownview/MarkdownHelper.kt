/*
 * A text view hands its markdown work to this helper. loadFromAttributes reads the style once and
 * records it. setMarkdown stores the source and renders it. Adding or removing plugins drops the
 * cached Markwon, so the next render builds a new one with the current set. Saved state wraps the
 * view's own state together with the markdown source, and restoring it unwraps that state and
 * renders again.
 */
package se.drametor.markdownview

import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import android.widget.TextView
import io.noties.markwon.Markwon
import io.noties.markwon.MarkwonPlugin
import io.noties.markwon.core.CorePlugin
import kotlinx.parcelize.Parcelize
import se.drametor.markdownview.util.MarkwonBuilderFactory2

/**
 * Renders markdown into a TextView with Markwon: the builder factory named in the attributes (or
 * the core plugin) plus the plugins added at run time. Keeps the source text across state saves.
 */
class MarkdownHelper(private val textView: TextView) {

    private var builderFactory: MarkwonBuilderFactory2? = null
    private var attrs: AttributeSet? = null
    private var defStyleAttr = 0
    private var defStyleRes = 0
    /**
     * A LinkedHashSet passes plugins on in the order they were added and ignores a plugin added
     * twice.
     */
    private val plugins = LinkedHashSet<MarkwonPlugin>()
    private var markwon: Markwon? = null

    var markdown: String? = null
        private set

    fun loadFromAttributes(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) {
        // The attributes and style are kept because buildMarkwon hands them to the factory later,
        // whenever Markwon is rebuilt.
        this.attrs = attrs
        this.defStyleAttr = defStyleAttr
        this.defStyleRes = defStyleRes
        val a = context.obtainStyledAttributes(attrs, R.styleable.MarkdownView, defStyleAttr, defStyleRes)
        // The named class is created by reflection through its no-argument constructor. A class
        // without one, or one that does not implement the interface, throws here.
        builderFactory = a.getString(R.styleable.MarkdownView_markwonBuilderFactory)
            ?.let { Class.forName(it).getDeclaredConstructor().newInstance() as MarkwonBuilderFactory2 }
        val text = a.getString(R.styleable.MarkdownView_markdown)
        a.recycle()
        // Called only after builderFactory is set, so even the first render uses the factory.
        if (text != null) setMarkdown(text)
    }

    fun setMarkdown(markdownText: String?) {
        markdown = markdownText
        render()
    }

    fun addMarkwonPlugins(rerender: Boolean, vararg newPlugins: MarkwonPlugin) {
        plugins.addAll(newPlugins)
        pluginsChanged(rerender)
    }

    fun removeMarkwonPlugins(rerender: Boolean, vararg oldPlugins: MarkwonPlugin) {
        plugins.removeAll(oldPlugins.toSet())
        pluginsChanged(rerender)
    }

    private fun pluginsChanged(rerender: Boolean) {
        // Without a rerender, the text already shown stays as it was built, and the next
        // setMarkdown builds Markwon with the new plugins.
        markwon = null
        if (rerender) render()
    }

    private fun render() {
        val text = markdown
        // Null markdown clears the view and skips building Markwon.
        if (text == null) {
            textView.text = null
            return
        }
        val markwon = markwon ?: buildMarkwon().also { markwon = it }
        markwon.setMarkdown(textView, text)
    }

    private fun buildMarkwon(): Markwon {
        val context = textView.context
        val builder = Markwon.builderNoCore(context)
        // With a factory set, this code adds no CorePlugin, because the factory sets up the bare
        // builder. The runtime plugins are added after it in either case.
        builderFactory?.initBuilder(context, attrs, defStyleAttr, defStyleRes, builder)
            ?: builder.usePlugin(CorePlugin.create())
        return builder.usePlugins(plugins).build()
    }

    fun onSaveInstanceState(superState: Parcelable?): Parcelable = SavedState(superState, markdown)

    /**
     * Any state other than SavedState is passed through unchanged.
     */
    fun getSuperState(state: Parcelable?): Parcelable? = (state as? SavedState)?.superState ?: state

    /**
     * A stored markdown source is rendered again, and a null one leaves the view as it is.
     */
    fun onRestoreInstanceState(state: Parcelable?) {
        (state as? SavedState)?.markdown?.let { setMarkdown(it) }
    }

    @Parcelize
    private class SavedState(val superState: Parcelable?, val markdown: String?) : Parcelable
}
