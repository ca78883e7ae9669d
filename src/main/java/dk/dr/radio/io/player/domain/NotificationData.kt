/*
 * Bundles playback state, live flag, two text lines and an id into one immutable value.
 */
package dk.dr.radio.io.player.domain

data class NotificationData(
        val playingOrBuffering: Boolean,
        val isLiveStream: Boolean,
        val title: String,
        val subTitle: String,
        val channelOrProgramId: String,
)
