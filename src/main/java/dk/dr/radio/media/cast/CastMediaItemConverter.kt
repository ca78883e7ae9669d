/*
 * Converts between Media3 media items and Cast queue items in both directions. Outbound,
 * toMediaQueueItem sends the item's id, URI and MIME type, picks a buffered or live stream type
 * from the id, and attaches JSON custom data describing the user session. Inbound, toMediaItem
 * first decodes the queue item's custom data as a channel payload, then as an episode payload, and
 * turns it into enriched metadata. If that yields nothing, it blocks on the metadata manager to
 * load either the last played media or the media for the content id. When all of these fail it
 * returns an empty MediaItem rather than throwing.
 */
package dk.dr.radio.media.cast

import androidx.media3.cast.MediaItemConverter
import androidx.media3.common.MediaItem
import com.google.android.gms.cast.MediaQueueItem
import dk.dr.radio.business2.LiveChannelsManager
import dk.dr.radio.business2.MediaMetadataManager
import dk.dr.radio.business2.ProfileIdManager
import dk.dr.radio.business2.toMediaMetadata
import dk.dr.radio.core.managers.LoginManager
import dk.dr.radio.core.storage.DRPrefs
import dk.dr.radio.media.EnrichmentManager
import dk.dr.radio.media.cast.model.CastCustomData
import dk.dr.radio.media.cast.model.ChannelCastMediaItemDto
import dk.dr.radio.media.cast.model.EpisodeCastMediaItemDto
import dk.dr.radio.media.extension.id
import dk.dr.radio.media.extension.mediaUri
import dk.dr.radio.repository2.model.toChannelModel
import dk.dr.radio.repository2.model.toEpisodeLiveModel
import dk.dr.radio.repository2.model.toEpisodeModel
import dk.dr.radio.repository2.model.toModel
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import java.util.concurrent.CancellationException
import kotlin.reflect.full.isSubclassOf

/**
 * The class keeps no state of its own; each conversion reads the current profile, login and
 * preference values from the injected managers, so the custom data reflects the moment the queue
 * item is built.
 */
internal class CastMediaItemConverter(
    private val mediaMetadataManager: MediaMetadataManager,
    private val liveChannelsManager: LiveChannelsManager,
    private val json: Json,
    private val preferences: DRPrefs,
    private val loginManager: LoginManager,
    private val profileIdManager: ProfileIdManager
) : MediaItemConverter {

    override fun toMediaQueueItem(mediaItem: MediaItem): MediaQueueItem {
        timber.log.Timber.d("toMediaQueueItem: ${mediaItem.mediaId}")
        // Only the generic media type is set on the Cast metadata; no title or artwork is copied
        // from the MediaItem.
        val metadata = com.google.android.gms.cast.MediaMetadata(com.google.android.gms.cast.MediaMetadata.MEDIA_TYPE_GENERIC)
        // Only ids with the episode urn prefix count as episodes and are streamed as buffered
        // media; every other id, channels included, is sent as a live stream.
        val isPlayingEpisode = mediaItem.mediaId.startsWith("urn:dr:radio:episode")
        // Blank profile ids and tokens become null, and consents keep only the keys whose value is
        // true, so a consent map of a=true and b=false sends just ["a"]. The payload is encoded
        // with the default Json instance, not the injected json.
        val mediaInfo = com.google.android.gms.cast.MediaInfo.Builder(mediaItem.mediaId)
            .setStreamType(
                if (isPlayingEpisode) com.google.android.gms.cast.MediaInfo.STREAM_TYPE_BUFFERED
                else com.google.android.gms.cast.MediaInfo.STREAM_TYPE_LIVE
            )
            .apply {
                // The content URL and type are set only when the item has a local configuration;
                // without one, the receiver gets just the content id.
                mediaItem.localConfiguration?.uri?.let {
                    setContentUrl(it.toString())
                }
                mediaItem.localConfiguration?.mimeType?.let {
                    setContentType(it)
                }
            }
            .setMetadata(metadata)
            .setCustomData(
                androidx.media3.cast.getCastReceiverCustomData(
                    customData = Json.encodeToString(
                        CastCustomData.serializer(),
                        CastCustomData(
                            profileId = profileIdManager.profile.value?.stringRepresentation
                                ?.takeUnless { it.isEmpty() },
                            isBingeEnabled = preferences.allowNextOfEpisodes,
                            token = loginManager.accessToken.value?.takeUnless { it.isEmpty() },
                            consents = loginManager.getConsents()?.filterValues { value -> value }?.keys?.toList(),
                            anonymousId = loginManager.anonymousId
                        )
                    )
                ).also {
                    // The custom data carries the access token, so its content is not logged
                    timber.log.Timber.d("JSONObject to Cast receiver built")
                }
            )
            .build()

        // The queue item wraps the media info with the builder's defaults for everything else.
        return MediaQueueItem.Builder(mediaInfo).build()
    }

    /**
     * Works in two stages: decoding the custom data wins whenever it produces an item, and only
     * otherwise does the blocking lookup below run.
     */
    override fun toMediaItem(mediaQueueItem: MediaQueueItem): MediaItem {
        timber.log.Timber.d("toMediaItem: ${mediaQueueItem.media?.contentId}")
        val customData = mediaQueueItem.media?.customData
        if (customData != null) {
            val mediaItem: MediaItem? = try {
                val rawMediaItem = customData.toString()
                // The channel form is tried first, so a payload that decodes as a channel is never
                // read as an episode. Decode errors are swallowed by runCatching, which moves on
                // to the next form.
                when (val dto = runCatching {
                    json.decodeFromString<ChannelCastMediaItemDto>(rawMediaItem)
                }.getOrNull() ?: runCatching {
                    json.decodeFromString<EpisodeCastMediaItemDto>(rawMediaItem)
                }.getOrNull()) {
                    is ChannelCastMediaItemDto -> {
                        val channelModel = dto.channel.toChannelModel()
                        val currentEpisode = dto.episode?.toEpisodeLiveModel()
                        // The live channel's metadata is the base, and buildUpon layers the
                        // channel id, index point and current episode from the enrichment on top
                        // of it.
                        val liveChannel = liveChannelsManager.createLiveChannel(channelModel, currentEpisode, null)
                        EnrichmentManager.Enrichment.fromChannel(channelModel.id, dto.indexPoint?.toModel(), currentEpisode)
                            .buildUpon(liveChannel.toMediaMetadata())
                    }

                    is EpisodeCastMediaItemDto -> {
                        val episodeModel = dto.episode.toEpisodeModel()
                        EnrichmentManager.Enrichment.fromEpisode(dto.indexPoint?.toModel(), episodeModel)
                            .buildUpon(episodeModel.toMediaMetadata())
                    }

                    // Neither form decoded, so this stage yields null and control falls through to
                    // the lookup below.
                    null -> {
                        timber.log.Timber.e("Could not parse as channel or episode: ${mediaQueueItem.media?.contentId}")
                        null
                    }
                }
            } catch (e: Exception) {
                // Failures while mapping the decoded DTOs land here and are also treated as no
                // result.
                timber.log.Timber.e(e, "toMediaItem customData failed")
                null
            }
            if (mediaItem != null) {
                timber.log.Timber.d("returning toMediaItem: ${mediaItem.mediaId}")
                return mediaItem
            }
        }

        /**
         * Without usable `customData`, fall back to the last played channel or episode,
         * or look the media up by its urn.
         */
        return runBlocking {
            // runBlocking holds the calling thread until the flow emits its first value or
            // completes.
            return@runBlocking if (mediaQueueItem.media == null) {
                timber.log.Timber.e("custom data is null and media is null, getting last played")
                try {
                    // firstOrNull takes only the first emission; an empty flow gives null, which
                    // ends in an empty MediaItem.
                    mediaMetadataManager.getLastPlayedMedia().firstOrNull()
                        ?.let {
                            // The stored metadata is marked playable and not browsable, so the
                            // item can be played rather than listed.
                            val playableMetadataCompat =
                                it
                                    .buildUpon()
                                    .setIsPlayable(true)
                                    .setIsBrowsable(false)
                                    .build()
                            // A metadata value without an id throws here; the catch below turns
                            // that into null and the empty fallback.
                            MediaItem.Builder()
                                .setMediaId(playableMetadataCompat.id!!)
                                .setUri(playableMetadataCompat.mediaUri)
                                .setMediaMetadata(playableMetadataCompat)
                                .build()
                        }
                } catch (e: Throwable) {
                    // Cancellation is passed on, any other failure counts as no result
                    if (e::class.isSubclassOf(CancellationException::class)) throw e
                    null
                } ?: MediaItem.Builder().build()
            } else {
                timber.log.Timber.e("custom data is null but media is not null, getting media by urn")
                // The content id is the mediaId that toMediaQueueItem set, so it is the episode or
                // channel urn.
                val episodeOrChannelId = mediaQueueItem.media!!.contentId
                try {
                    mediaMetadataManager.getMediaByUrn(urn = episodeOrChannelId).firstOrNull()
                        ?.let {
                            val playableMetadataCompat =
                                it
                                    .buildUpon()
                                    .setIsPlayable(true)
                                    .setIsBrowsable(false)
                                    .build()
                            MediaItem.Builder()
                                .setMediaId(playableMetadataCompat.id!!)
                                .setUri(playableMetadataCompat.mediaUri)
                                .setMediaMetadata(playableMetadataCompat)
                                .build()
                        }
                } catch (e: Throwable) {
                    // Cancellation is passed on, any other failure counts as no result
                    if (e::class.isSubclassOf(CancellationException::class)) throw e
                    null
                }
                    ?: run {
                        // The lookup threw or found nothing, so an empty MediaItem is returned.
                        timber.log.Timber.e("media item couldn't be retrieved by urn: $episodeOrChannelId")
                        MediaItem.Builder().build()
                    }
            }
        }
    }
}
