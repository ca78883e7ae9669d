package dk.dr.radio.business2

import android.annotation.SuppressLint
import android.util.ArrayMap
import androidx.media3.common.MediaMetadata
import dk.dr.radio.R
import dk.dr.radio.business2.model.LiveChannel
import dk.dr.radio.extension.*
import dk.dr.radio.media.extension.*
import dk.dr.radio.media.library.MediaArtContentProvider
import dk.dr.radio.repository2.model.CategoryModel
import dk.dr.radio.repository2.model.ChannelModel
import dk.dr.radio.repository2.model.EpisodeModel
import dk.dr.radio.repository2.model.ImageAssetModel
import dk.dr.radio.repository2.model.LiveEventModel
import dk.dr.radio.repository2.model.SeriesModel
import dk.dr.radio.repository2.model.SpotLabelModel
import dk.dr.radio.repository2.model.SpotModel
import kotlin.time.DurationUnit
import kotlin.time.toDuration

// Fallback artwork per channel slug.
private val FALLBACK_DRAWABLES = ArrayMap<String, Int>().apply {
    put("p1", R.drawable.fallback_live_p1_square)
    put("p2", R.drawable.fallback_live_p2_square)
    put("p3", R.drawable.fallback_live_p3_square)
    put("p4", R.drawable.fallback_live_p4_square)
    put("p5", R.drawable.fallback_live_p5_square)
    put("p6beat", R.drawable.fallback_live_p6_square)
    put("p8jazz", R.drawable.fallback_live_p8_square)
}

fun LiveChannel.toMediaMetadata(listId: String? = null, listTitle: CharSequence? = null) =
    MediaMetadata.Builder()
        .apply {
            setMediaId(urn)
            // With no stream URI the item is a browsable folder instead of a playable station.
            // Exactly one of playable or browsable is true in each branch.
            if (audioUri.isEmpty()) {
                setIsPlayable(false)
                setIsBrowsable(true)
            } else {
                setMediaUri(audioUri.toString())
                setIsPlayable(true)
                setIsBrowsable(false)
            }
            setMediaType(MediaMetadata.MEDIA_TYPE_RADIO_STATION)

            // Sub-channels take the parent's slug so they share its fallback artwork. A slug
            // missing from FALLBACK_DRAWABLES gives an empty fallback URI.
            val parentChannelId = parentSlug ?: slug
            setDisplayIconUri(MediaArtContentProvider.mapRemoteUriToContentUri(
                uri = program?.thumbnailUri.orEmpty(),
                fallbackUri = FALLBACK_DRAWABLES[parentChannelId]?.asResourceUri().orEmpty(),
            ).toString())
            setDisplayIcon(logo)

            //Program info
            setSubtitle(program?.title)
            setDescription(program?.description)
            setPresentationUri(program?.presentationUrl)
            setEpisodeId(program?.id)
            setSeriesId(program?.seriesId)
            setUmbrellaId(program?.umbrellaId)

            // Program specific.
            setStation(name)
            // This is an empty string rather than null when no program is airing.
            setAlbumTitle(program?.title.orEmpty())
            program?.let {
                setStartTime(it.startTime)
                setEndTime(it.endTime)
                // A live program has no fixed length. Duration is cleared, and the start and end
                // times bound it instead.
                setDuration(null)
                setProductionNumber(it.productionNumber)
            }

            setArtist(name)
            setLearnId(program?.learnId)

            // Channel context.
            setSlug(slug)
            setChannelTitle(name)
            setChannelSlug(slug)

            // Images
            setImageChannelId(logoImage?.id)

            // The square slot prefers the square image and falls back to the wide one. It stays
            // null only when the program has neither.
            setImageSquareId(program?.squareImage?.id ?: program?.wideImage?.id)

            // This mirrors the square slot: wide is preferred, square is the fallback.
            setImageRectId(program?.wideImage?.id ?: program?.squareImage?.id)

            // District
            setDistrictName(districtName)

            // List
            setListId(listId)
            setListTitle(listTitle)
        }
        .build()

@SuppressLint("UnsafeOptInUsageError")
fun SpotModel.toMediaMetadata(listId: String? = null, listTitle: CharSequence? = null): MediaMetadata =
    when (this) {
        is CategoryModel -> toMediaMetadataCategory(listId, listTitle)
        is EpisodeModel -> toMediaMetadataEpisode(listId, listTitle)
        is SeriesModel -> toMediaMetadataSeries(listId, listTitle)
        is ChannelModel -> toMediaMetadataChannel(listId, listTitle)
        is LiveEventModel -> toMediaMetadataLiveEvent(listId, listTitle)
        else -> throw NotImplementedError("Not implemented support for type: ${this::class}")
    }

private fun CategoryModel.toMediaMetadataCategory(listId: String?, listTitle: CharSequence?) =
    MediaMetadata.Builder()
        .apply {
            setMediaId(id)
            setIsPlayable(false)
            setIsBrowsable(true)
            setMediaType(MediaMetadata.MEDIA_TYPE_GENRE)
            // The icon is set only when a category-icon asset exists. Otherwise the item has no
            // icon URI.
            imageAssets.firstOrNull(ImageAssetModel::isCategoryIcon).toUriOrEmpty().let { uri ->
                if (uri.isNotEmpty()) {
                    setDisplayIconUri(MediaArtContentProvider.mapRemoteUriToContentUri(uri).toString())
                }
            }
            setTitle(title)
            setGenre(title)
            setSubtitle(description)
            setListId(listId)
            setListTitle(listTitle)
        }
        .build()

private fun ChannelModel.toMediaMetadataChannel(listId: String?, listTitle: CharSequence?) =
    MediaMetadata.Builder()
        .apply {
            setMediaId(id)

            // Set URI for playable items.
            setMediaUri(hlsUrl)

            // Check districts to determine if the item is playable.
            if (districts.isEmpty()) {
                setIsPlayable(true)
                setIsBrowsable(false)
            } else {
                setIsPlayable(false)
                setIsBrowsable(true)
            }
            setMediaType(MediaMetadata.MEDIA_TYPE_RADIO_STATION)
            setListId(listId)
            setListTitle(listTitle)
        }
        .build()

private fun EpisodeModel.toMediaMetadataEpisode(listId: String?, listTitle: CharSequence?) =
    MediaMetadata.Builder()
        .apply {
            // Id stuff
            setMediaId(id)

            setMediaUri(hlsUrl)
            setEpisodeId(id)
            setHlsUrl(hlsUrl)
            setDownloadUrl(mp3Url)
            setHasVideo(hasVideo)

            // Episode is playable
            setIsPlayable(true)

            // Episode is not browsable
            setIsBrowsable(false)
            setMediaType(MediaMetadata.MEDIA_TYPE_PODCAST_EPISODE)
            // The square asset is requested at size 144. If there is no square asset, the URI is
            // empty and no icon is set.
            imageAssets.firstMatchingRatio(ImageAssetModel.RatioModel.SQUARE)
                .toUriOrEmpty(size = 144).let { uri ->
                    if (uri.isNotEmpty()) {
                        setDisplayIconUri(
                            MediaArtContentProvider.mapRemoteUriToContentUri(
                                fallbackUri = R.drawable.fallback_ondemand_auto.asResourceUri(),
                                uri = uri,
                            ).toString()
                        )
                    }
                }

            // Content Episode
            setTitle(title)
            setDisplayTitle(title)
            setStation(channel?.title)
            setArtist(series?.title)
            setSubtitle(series?.title)
            setDescription(description)
            // The episode is downloadable only when mp3Url is neither null nor empty.
            setDownloadable(!mp3Url.isNullOrEmpty())
            setSlug(slug)
            setSeriesId(series?.id)
            setUmbrellaId(umbrella?.id)
            setAlbumTitle(series?.title)
            setChannelTitle(channel?.title)
            setChannelSlug(channel?.slug)
            setNextPlayingId(nextId)
            setPosition(position.toMillis())
            setHasBeenPlayed(hasBeenPlayed)
            setPresentationUri(presentationUrl)
            setProductionNumber(productionNumber)
            // The genre comes from the first category and is null when there are none.
            setGenre(categories.firstOrNull()?.title)
            setStartTime(startTime)
            setImageRectId(imageAssets.firstMatchingRatio(ImageAssetModel.RatioModel.WIDE)?.id)
            setImageSquareId(imageAssets.firstMatchingRatio(ImageAssetModel.RatioModel.SQUARE)?.id)
            progressState?.let { setProgressState(it.name) }
            setLearnId(learnId)
            // The Java duration is converted to a Kotlin Duration without losing sub-second
            // precision. For example, 90 s plus 500,000,000 ns gives 90.5 s.
            setDuration(
                duration.seconds.toDuration(DurationUnit.SECONDS) + duration.nano.toDuration(DurationUnit.NANOSECONDS)
            )
            setListId(listId)
            setListTitle(listTitle)
        }
        .build()

private fun SeriesModel.toMediaMetadataSeries(listId: String?, listTitle: CharSequence?) =
    MediaMetadata.Builder()
        .apply {
            // Id stuff
            setMediaId(id)

            // Icon stuff
            imageAssets.firstMatchingRatio(ImageAssetModel.RatioModel.SQUARE)
                .toUriOrEmpty(size = 144).let { uri ->
                    if (uri.isNotEmpty()) {
                        setDisplayIconUri(
                            MediaArtContentProvider.mapRemoteUriToContentUri(uri).toString()
                        )
                    }
                }

            // Series is not playable
            setIsPlayable(false)

            // Series is browsable
            setIsBrowsable(true)
            setMediaType(MediaMetadata.MEDIA_TYPE_PODCAST)

            setStartTime(startTime)
            setSlug(slug)

            // Series metadata
            setTitle(title)
            setSubtitle(description)
            setChannelTitle(channel?.title)
            setChannelSlug(channel?.slug)
            setProductionNumber(productionNumber)
            setGenre(categories.firstOrNull()?.title)
            setIsUmbrella(isUmbrella)
            // childCount is widened to Long because the track-count setter takes a Long.
            setTrackCount(childCount.toLong())

            // Label
            setLabel(label?.labelText)
            // This is false both when there is no label and when the label is of another type.
            setHasNewEpisode(label?.labelType == SpotLabelModel.TypeModel.NEW_EPISODE)
            setListId(listId)
            setListTitle(listTitle)
        }
        .build()

private fun LiveEventModel.toMediaMetadataLiveEvent(listId: String?, listTitle: CharSequence?) =
    MediaMetadata.Builder()
        .apply {
            setMediaId(id)

            // A live event without a stream is neither playable nor browsable, so it is listed but
            // cannot be played or opened.
            if (hlsUrl != null) {
                setIsPlayable(true)
                setIsBrowsable(false)
                setMediaUri(hlsUrl)
            } else {
                setIsPlayable(false)
                setIsBrowsable(false)
            }

            setMediaType(MediaMetadata.MEDIA_TYPE_RADIO_STATION)
            imageAssets
                .firstMatchingRatio(ImageAssetModel.RatioModel.SQUARE)
                ?.copy(ratio = ImageAssetModel.RatioModel.SQUARE)
                .toUriOrEmpty().let { uri ->
                    if (uri.isNotEmpty()) {
                        setDisplayIconUri(MediaArtContentProvider.mapRemoteUriToContentUri(
                            fallbackUri = FALLBACK_DRAWABLES.getOrDefault(channel.slug, R.drawable.fallback_event_square)?.asResourceUri().orEmpty(),
                            uri = uri
                        ).toString())
                    }
                }

            setStartTime(startTime)
            setEndTime(endTime)
            setChannelTitle(channel.title)
            setChannelSlug(channel.slug)
            setTitle(title)
            setSlug(channel.slug)
            setImageRectId(imageAssets.firstMatchingRatio(ImageAssetModel.RatioModel.WIDE)?.id)
            setImageSquareId(imageAssets.firstMatchingRatio(ImageAssetModel.RatioModel.SQUARE)?.id)
            setListId(listId)
            setListTitle(listTitle)
        }
        .build()
