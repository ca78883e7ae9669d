package dk.dr.radio.io.player.playerImplementation.chromecast

import com.google.android.gms.cast.framework.media.RemoteMediaClient
import dk.dr.radio.io.signals.PlayingStreamInfoSignal
import no.renrolor.radio.apiService.model.channels.ChannelModel
import no.renrolor.radio.apiService.model.player.PlaybackType
import no.renrolor.radio.apiService.model.player.PlayerMetaData
import timber.log.Timber

/**
 * Publishes a stream-info update on every path: the builder with the fetched metadata merged in
 * on success, or whatever the builder already holds if anything throws.
 */
internal suspend fun ChromecastPlayer.loadChannelStreamInfo(
    contentId: String,
    remoteMediaClient: RemoteMediaClient,
    playerMetaDataBuilder: PlayerMetaData.Builder,
    channelModel: ChannelModel,
) {
    try {
        // The timestamp and unsubscribe come before the fetch, so they take effect even when the
        // fetch throws.
        lastIndexPointsUpdate = System.currentTimeMillis()
        indexPointsSubscription.unsubscribe()
        val channel = channelRepository.getChannel(contentId)
        // An unknown channel gives null metadata; the builder is still published.
        val channelMetaData = channel?.let { channel ->
            if (channel.isFlowChannel == true) {
                // Flow channels are resolved at the current seek position
                playbackHelper.requestPlaybackMetaDataForChannel(
                    channel.id,
                    channelModel,
                    seekableRange.absolutePosition.toDate(),
                    null,
                )
            } else {
                playbackHelper.requestPlaybackMetaDataForChannel(channel, channelModel)
            }
        }
        channelMetaData?.let { metaData ->
            dispatchLearnActionId(metaData.learnId, PlaybackType.CHANNEL)
            playerMetaDataBuilder
                .title(metaData.title)
                .subtitle(metaData.subtitle)
                .episodeTitle(metaData.episodeTitle)
                .districtChannel(metaData.isDistrictChannel)
                .liveIndexPoints(metaData.liveIndexPoints ?: emptyList())
                .apply {
                    metaData.channelModel?.let { this.channel(it) }
                }
        }
        // This publishes the builder, which now holds the fetched metadata merged in.
        PlayingStreamInfoSignal.streamInfoUpdated(
            playerMetaData = playerMetaDataBuilder.build(),
            isPlaying = remoteMediaClient.isPlaying(),
            seekableRange = seekableRange,
        )
    } catch (exception: Exception) {
        Timber.w(exception)
        PlayingStreamInfoSignal.streamInfoUpdated(
            playerMetaData = playerMetaDataBuilder.build(),
            isPlaying = remoteMediaClient.isPlaying(),
            seekableRange = seekableRange,
        )
    }
}
