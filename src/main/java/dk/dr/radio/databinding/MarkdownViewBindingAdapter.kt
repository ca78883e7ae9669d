/*
 * These helpers swap Markwon plugins on a markdown text view. ListenerUtil stores the previously
 * bound value in a view tag, so the old plugins are removed before the new ones are added.
 */
package dk.dr.radio.databinding

import androidx.databinding.adapters.ListenerUtil
import dk.dr.radio.R
import io.noties.markwon.AbstractMarkwonPlugin
import io.noties.markwon.MarkwonConfiguration
import io.noties.markwon.MarkwonPlugin
import se.drametor.markdownview.MarkdownMaterialTextView

internal fun MarkdownMaterialTextView.setPlugins(plugins: List<MarkwonPlugin>?) {
    ListenerUtil.trackListener(this, plugins, R.id.data_binding__markdown_view__plugins)
        ?.let { removeMarkwonPlugins(true, *it.toTypedArray()) }
    plugins?.let { addMarkwonPlugins(true, *it.toTypedArray()) }
}

/**
 * This shares the tag used by setPlugins, so the two replace each other's plugins. A null plugin
 * only removes the previous ones.
 */
internal fun MarkdownMaterialTextView.setPlugin(plugin: MarkwonPlugin?) = setPlugins(plugin?.let(::listOf))

internal fun MarkdownMaterialTextView.setOnLinkClickListener(onLinkClick: OnLinkClick?) {
    // The click callback is wrapped in a plugin whose link resolver forwards every clicked link. A
    // null callback leaves only the removal of the old plugin.
    val newListenerPlugin = onLinkClick?.let {
        object: AbstractMarkwonPlugin() {
            override fun configureConfiguration(builder: MarkwonConfiguration.Builder) {
                builder.linkResolver { _, link -> onLinkClick.invoke(link) }
            }
        }
    }
    ListenerUtil.trackListener<MarkwonPlugin>(this, newListenerPlugin, R.id.data_binding__markdown_view__link_resolver)
        ?.let { removeMarkwonPlugins(true, it) }
    newListenerPlugin?.let { addMarkwonPlugins(true, it) }
}
