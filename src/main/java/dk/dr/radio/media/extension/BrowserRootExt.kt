/*
 * Gives BrowserRoot typed, read-write properties for content-style and search hints. Each property
 * is delegated to its string key. Reads pass the root's extras to the Bundle-based getValue
 * overload, and writes call putValue on those same extras.
 */
package dk.dr.radio.media.extension

import androidx.media.MediaBrowserServiceCompat
import kotlin.reflect.KProperty

// Each property is stored in the root's extras under the delegating key
var MediaBrowserServiceCompat.BrowserRoot.contentStyleBrowsable: Int? by "android.media.browse.CONTENT_STYLE_BROWSABLE_HINT"
var MediaBrowserServiceCompat.BrowserRoot.contentStylePlayable: Int? by "android.media.browse.CONTENT_STYLE_PLAYABLE_HINT"
var MediaBrowserServiceCompat.BrowserRoot.contentStyleSupported: Boolean? by "android.media.browse.CONTENT_STYLE_SUPPORTED"
var MediaBrowserServiceCompat.BrowserRoot.searchSupported: Boolean? by "android.media.browse.SEARCH_SUPPORTED"

/**
 * The string after "by" is the receiver here, so the key that is looked up is that string, not the
 * Kotlin property name.
 */
private inline operator fun <reified T> String.getValue(
    thisRef: MediaBrowserServiceCompat.BrowserRoot,
    property: KProperty<*>
): T {
    return getValue(thisRef.extras, property)
}

private operator fun <T> String.setValue(
    thisRef: MediaBrowserServiceCompat.BrowserRoot,
    property: KProperty<*>,
    value: T
) {
    thisRef.extras.putValue(this, value)
}
