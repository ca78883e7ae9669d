/*
 * Fetches an episode page or a channel by mediaId and turns it into a PlaybackModel through the
 * playback helper.
 */
package dk.dr.radio.io.player.playerImplementation.localPlayer.exo

import dk.dr.radio.api.PlaybackModel
import no.renrolor.radio.apiService.model.player.PlaybackType

internal suspend fun ExoPlayerImpl.loadPlaybackModel(playbackType: PlaybackType, mediaId: String): PlaybackModel? {
    // Playback types other than on demand and channel yield null without any repository call.
    return when (playbackType) {
        PlaybackType.ONDEMAND -> playbackHelper.parseEpisodeToPlaybackModel(episodeRepository.getEpisodePage(mediaId))
        PlaybackType.CHANNEL -> playbackHelper.parseChannelToPlaybackModel(channelRepository.getChannel(mediaId))
        else -> null
    }
}
