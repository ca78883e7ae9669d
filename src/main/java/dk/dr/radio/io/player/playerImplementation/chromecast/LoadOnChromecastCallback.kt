/*
 * Returns a callback that loads the media on the cast receiver once the optional custom data is
 * known. For live streams it then looks up the channel and adds it to history when it is a flow
 * channel. The work runs in coroutines launched from the player's scope, so the callback returns
 * at once.
 */
package dk.dr.radio.io.player.playerImplementation.chromecast

import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaLoadOptions
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject

internal fun loadOnChromecastCallback(
    position: Long,
    player: ChromecastPlayer,
    remoteMediaClient: RemoteMediaClient,
    mediaInfo: MediaInfo,
    streamType: Int,
    contentId: String,
): (JSONObject?) -> Unit = { customData ->
    val mediaLoadOptionsBuilder = MediaLoadOptions.Builder()
    if (position >= 0) {
        // The position is in seconds, so 90 becomes 90000 ms. A negative position sets no play
        // position at all.
        val positionInMilliseconds = position * 1000
        mediaLoadOptionsBuilder.setPlayPosition(positionInMilliseconds)
    }
    if (customData != null) {
        mediaLoadOptionsBuilder.setCustomData(customData)
    }

    with(player) {
        launch(Dispatchers.Main) {
            remoteMediaClient.load(mediaInfo, mediaLoadOptionsBuilder.build())
            if (streamType == MediaInfo.STREAM_TYPE_LIVE) {
                launch {
                    // A null channel lookup skips the history step.
                    channelInfo.getChannelInfo(contentId)?.let { channelInfo ->
                        playbackHelper.requestChannel(channelInfo.channelId).apply {
                            if (isFlow) {
                                historyManager.addChannelToHistory(this)
                            }
                        }
                    }
                }
            }
        }
    }
}
