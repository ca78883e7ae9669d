/*
 * Chooses what to play after the current episode: its next-episode id if preferences allow it,
 * otherwise the first recommendation for the current media id if that is allowed. The chosen id is
 * resolved to metadata, marked playable and not browsable, and set as the player's media item with
 * a tracking tag naming its source. A pick that came from a recommendation is also tracked as an
 * autoplayed recommendation event.
 */
package dk.dr.radio.media

import androidx.media3.common.MediaItem
import dk.dr.radio.core.tracking.EventType
import dk.dr.radio.media.extension.id
import dk.dr.radio.media.extension.mediaUri
import dk.dr.radio.media.extension.nextPlayingId
import dk.dr.radio.media.extension.withTrackingExtra
import kotlinx.coroutines.flow.first

internal suspend inline fun bingerOnPlaybackStateChanged(
    audioService: AudioService,
    currentMediaId: String,
) {
    // Null when next-of-episodes is off or the current item carries no next id.
    val nextPlayingId =
        if (audioService.preferences.allowNextOfEpisodes) {
            audioService.forwardingPlayer.currentMediaItem?.mediaMetadata?.nextPlayingId
        } else {
            null
        }

    // A recommendation is only looked up when there is no next episode.
    val recommendationId = if (nextPlayingId == null && audioService.preferences.allowRecommendOfEpisodes) {
        audioService.recommendations.getRecommendations(currentMediaId).first()?.id
    } else null

    // Returns without touching the player when neither source gives an id.
    val metadataId = nextPlayingId ?: recommendationId ?: return
    val mediaMetadata = audioService.mediaMetadataManager.getMediaByUrn(urn = metadataId).first()

    val playableMetadata =
        mediaMetadata
            .buildUpon()
            .setIsPlayable(true)
            .setIsBrowsable(false)
            .build()

    audioService.forwardingPlayer.setMediaItem(
            MediaItem.Builder()
                .setMediaId(playableMetadata.id!!)
                .setUri(playableMetadata.mediaUri)
                .setMediaMetadata(playableMetadata)
                .build()
                .withTrackingExtra {
                    // A null nextPlayingId means metadataId came from the recommendation lookup.
                    if (nextPlayingId == null) {
                        setAddedFrom("recommendation")
                    } else {
                        setAddedFrom("binge")
                    }
                },
    )

    // True only on the recommendation path, because recommendationId stays null whenever a next
    // episode exists.
    if (recommendationId == metadataId) {
        audioService.tracker.trackEvent(
            eventType = EventType.ON_RECOMMENDATION_PLAYED,
            eventData = mapOf(
                "autoPlay" to true,
                "urn" to metadataId,
            ),
        )
    }
}
