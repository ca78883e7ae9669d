/*
 * Forward seeking needs enabling, a window that can go forward, and a non-live stream.
 */
package dk.dr.radio.ui.player

import dk.dr.radio.media.StreamWindowExtra

internal suspend fun isSeekForwardEnabled(isLive: Boolean, isEnabled: Boolean, streamWindowExtra: StreamWindowExtra): Boolean =
    isEnabled && streamWindowExtra.canGoForward && !isLive
