package dk.dr.radio.outside

import dk.dr.radio.AppHost

/** What the app's media session is playing, as the system's media controls show it: the media id, or null. */
internal fun playingMediaId(): String? =
    AppHost.startAudioService().sessions.first().player.takeIf { it.playWhenReady }?.currentMediaItem?.mediaId
