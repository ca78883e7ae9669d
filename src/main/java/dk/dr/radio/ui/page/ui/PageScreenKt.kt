/*
 * Forwards the visible video teaser's key, position and image URL to the callback, passing three
 * nulls when none is set.
 */
package dk.dr.radio.ui.page.ui

import androidx.compose.runtime.State

private fun notifyActiveVideoTeaser(
    onActiveVideoTeaser: (teaserKey: Int?, position: Int?, imageUrl: String?) -> Unit,
    visibleVideoTeaser: State<Triple<Int, Int, String?>?>,
) {
    onActiveVideoTeaser(
        visibleVideoTeaser.value?.first,
        visibleVideoTeaser.value?.second,
        visibleVideoTeaser.value?.third,
    )
}
