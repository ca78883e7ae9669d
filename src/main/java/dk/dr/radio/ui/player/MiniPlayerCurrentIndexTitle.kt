package dk.dr.radio.ui.player

import dk.dr.radio.media.SessionEvent

/**
 * Business logic to determine what to show as the title of the mini player.
 */
internal suspend fun miniPlayerCurrentIndexTitle(
    playerErrorEvent: SessionEvent.PlayerErrorEvent?,
    title: CharSequence,
    artist: CharSequence,
    showChannelImage: Boolean,
): CharSequence {
    // Title wins over artist; artist is used only when the channel image is shown.
    return when {
        playerErrorEvent != null -> ""
        title.isNotEmpty() -> title
        showChannelImage -> artist
        else -> ""
    }
}
