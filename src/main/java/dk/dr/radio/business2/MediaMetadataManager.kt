/*
 * Turns radio content from the repositories (categories, series, episodes, live channels, live
 * events, lists, downloads, the play queue and search results) into Media3 MediaMetadata,
 * delivered as flows. MediaMetadataManager picks the repository from the URN prefix, then maps
 * each emission through the toMediaMetadata extensions at the end of the file. Where one answer
 * draws on several sources, it merges them with combine. Each extension builds one MediaMetadata
 * per model, setting the playable and browsable flags, the media type, artwork content URIs with
 * fallback drawables, and the list context. The only shared state is the read-only
 * FALLBACK_DRAWABLES map.
 */
package dk.dr.radio.business2

import android.annotation.SuppressLint
import android.util.ArrayMap
import androidx.media3.common.MediaMetadata
import androidx.media3.exoplayer.offline.Download
import androidx.media3.exoplayer.offline.DownloadManager
import com.hoc081098.flowext.flowFromSuspend
import dk.dr.radio.R
import dk.dr.radio.business2.model.LiveChannel
import dk.dr.radio.extension.*
import dk.dr.radio.extension.isNotEmpty
import dk.dr.radio.media.extension.*
import dk.dr.radio.media.extension.METADATA_EMPTY
import dk.dr.radio.media.library.MediaArtContentProvider
import dk.dr.radio.media.offline.getDownloadsByStates
import dk.dr.radio.repository2.CategoriesRepository
import dk.dr.radio.repository2.ChannelsRepository
import dk.dr.radio.repository2.EpisodesRepository
import dk.dr.radio.repository2.ListsRepository
import dk.dr.radio.repository2.LiveEventRepository
import dk.dr.radio.repository2.QueueRepository
import dk.dr.radio.repository2.SearchRepository
import dk.dr.radio.repository2.SeriesRepository
import dk.dr.radio.repository2.UsersRepository
import dk.dr.radio.repository2.model.CategoryModel
import dk.dr.radio.repository2.model.ChannelModel
import dk.dr.radio.repository2.model.CollectionModel
import dk.dr.radio.repository2.model.EpisodeModel
import dk.dr.radio.repository2.model.ImageAssetModel
import dk.dr.radio.repository2.model.ListModel
import dk.dr.radio.repository2.model.LiveEventModel
import dk.dr.radio.repository2.model.SeriesModel
import dk.dr.radio.repository2.model.Sort
import dk.dr.radio.repository2.model.SpotLabelModel
import dk.dr.radio.repository2.model.SpotModel
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.transformLatest

/**
 * Holds no mutable state of its own; every public method returns a Flow built on the injected
 * repositories, so the results update whenever those sources emit.
 */
internal class MediaMetadataManager(
  private val categoriesRepository: CategoriesRepository,
  private val downloadManager: DownloadManager,
  private val listsRepository: ListsRepository,
  private val seriesRepository: SeriesRepository,
  private val episodesRepository: EpisodesRepository,
  private val usersRepository: UsersRepository,
  internal val liveChannelsManager: LiveChannelsManager,
  private val liveEventRepository: LiveEventRepository,
  private val channelsRepository: ChannelsRepository,
  private val queueRepository: QueueRepository,
  private val searchRepository: SearchRepository,
) {
  /**
   * Resolves the children of a parent URN. The first matching prefix wins, so
   * "urn:dr:radio:series:x" lists that series' episodes. An unrecognised prefix falls back to a
   * one-element list from getMediaByUrn, which is [METADATA_EMPTY] when getMediaByUrn knows no
   * branch for it either. Only the category, list and series branches pass limit on; only the list
   * branch uses pageId and maxAge.
   */
  fun getMediaByParentUrn(
    pageId: String?,
    urn: String,
    limit: Int? = null,
    maxAge: Duration? = null,
  ): Flow<List<MediaMetadata>> = when {
    // transformLatest drops a mapping still in progress when the repository emits a newer series
    // list, so only the latest list reaches collectors.
    urn.startsWith("urn:dr:radio:category") -> seriesRepository.getByCategoryId(
      urn,
      true,
      limit,
    ).transformLatest { series -> emit(series.map { it.toMediaMetadata() }) }
    // The channel URN is passed to getLiveChannels as a filter, and no limit is applied here.
    urn.startsWith("urn:dr:radio:channel") -> liveChannelsManager.getLiveChannels(urn)
      .transformLatest { channels -> emit(channels.map { it.toMediaMetadata() }) }
    urn.startsWith("urn:dr:radio:list") -> getList(pageId, urn, limit, maxAge)
    urn.startsWith("urn:dr:radio:series") -> getEpisodes(urn, limit)
    else -> getMediaByUrn(pageId, urn).map { listOf(it) }
  }

  /**
   * Resolves a single item. An unknown prefix gives a one-shot flow of METADATA_EMPTY rather than
   * an error, so callers always receive exactly one value for it.
   */
  fun getMediaByUrn(pageId: String? = null, urn: String): Flow<MediaMetadata> {
    return when {
      urn.startsWith("urn:dr:radio:channel") -> liveChannelsManager.get(urn)
        .map { it.toMediaMetadata() }
      // flatMapLatest restarts the inner flow for each new live event, and null results become
      // METADATA_EMPTY so downstream never sees null.
      urn.startsWith("urn:dr:radio:liveevent") -> {
        liveEventRepository
          .get(urn)
          .flatMapLatest { liveEvent -> flow { mediaByUrnLatest(this, liveEvent) } }
          .map { item -> item ?: METADATA_EMPTY }
      }
      urn.startsWith("urn:dr:radio:series") -> seriesRepository.get(urn)
        .map { it.toMediaMetadata() }
      urn.startsWith("urn:dr:radio:episode") -> {
        episodesRepository.get(urn)
          .map { it.toMediaMetadata() }
      }
      urn.startsWith("urn:dr:radio:list") -> listsRepository.get(
        pageId,
        urn,
      ).map { it.toMediaMetadata() }
      else -> flowOf(METADATA_EMPTY)
    }
  }

  /**
   * Looks up mixed URNs in bulk and returns them in the input order, dropping any URN that no
   * source found. For example, [channelA, episodeB, unknownC] yields [A, B]. combine waits until
   * the channel, episode and series flows have each emitted once, then re-emits whenever any of
   * them changes.
   */
  fun getMediaByUrns(urns: List<String>): Flow<List<MediaMetadata>> {
    val channelsFlow: Flow<List<MediaMetadata?>> = channelsRepository
      .getChannels(urns.filter { it.startsWith("urn:dr:radio:channel") })
      .transformLatest { channels -> emit(channels.map { it.toMediaMetadata() }) }
    // Episodes and series both receive the full URN list, channel URNs included; the lookup by id
    // below matches each URN to its result.
    val episodesFlow = episodesRepository
      .getByIds(*urns.toTypedArray())
      .map { episodes -> episodes.map { it.toMediaMetadata() } }
    val seriesFlow = seriesRepository
      .getByIds(*urns.toTypedArray())
      .map { series -> series.map { it.toMediaMetadata() } }

    return combine(
      flow = channelsFlow,
      flow2 = episodesFlow,
      flow3 = seriesFlow,
    ) { channels: List<MediaMetadata?>, episodes: List<MediaMetadata>, series: List<MediaMetadata> ->
      urns.mapNotNull { urn ->
        when {
          // Channel URNs are matched only against channel results. Every other URN tries episodes
          // before series, so an id present in both resolves to the episode.
          urn.startsWith("urn:dr:radio:channel") -> channels.find { it?.id == urn }
          else -> {
            episodes.find { it.id == urn }
              ?: series.find { it.id == urn }
          }
        }
      }
    }
  }

  fun getBookmarkedEpisodes(): Flow<List<MediaMetadata>> {
    return usersRepository.getBookmarks()
      .transformLatest { bookmarks -> emit(bookmarks.map { it.toMediaMetadata() }) }
  }

  fun getCategories(): Flow<List<MediaMetadata>> {
    return categoriesRepository.getAll()
      .transformLatest { categories -> emit(categories.map { it.toMediaMetadata() }) }
  }

  /**
   * Treats each completed download's request id as an episode URN and loads the episodes one after
   * another with first(). A new set of downloads cancels any lookup still running. A null seriesId
   * keeps every episode; otherwise only episodes whose series id matches are kept.
   */
  fun getDownloadedEpisodes(seriesId: String?): Flow<List<MediaMetadata>> {
    return downloadManager.getDownloadsByStates(Download.STATE_COMPLETED)
      .transformLatest { downloads ->
        emit(downloads.map { download -> episodesRepository.get(download.request.id).first() })
      }
      .map { episodes ->
        episodes
          .filter { seriesId == null || it.series?.id == seriesId }
          .map { it.toMediaMetadata() }
      }
  }

  fun getFavoriteSeries(): Flow<List<MediaMetadata>> {
    return usersRepository.getFavorites()
      .transformLatest { favorites -> emit(favorites.map { it.toMediaMetadata() }) }
  }

  fun getLiveChannels(): Flow<List<MediaMetadata>> {
    return liveChannelsManager.getLiveChannels()
      .transformLatest { channels -> emit(channels.map { it.toMediaMetadata() }) }
  }

  /**
   * limit is passed straight to the repository, and each emitted list is mapped as a whole.
   */
  fun getPlayedEpisodes(limit: Int): Flow<List<MediaMetadata>> = episodesRepository
    .getPlayed(limit)
    .transformLatest { episodes -> emit(episodes.map { it.toMediaMetadata() }) }

  /**
   * Resolves each queued URN in order, taking only the first value, so later changes to an item
   * show up only when the queue itself emits again. Unknown URNs appear as METADATA_EMPTY entries.
   */
  fun getQueue(): Flow<List<MediaMetadata>> = queueRepository
    .queue
    .transformLatest { queue -> emit(queue.map { getMediaByUrn(urn = it).first() }) }

  /**
   * Channel spots follow liveChannelsManager, so their program details keep updating. Every other
   * spot becomes a fixed one-value flow, converted once via SpotModel.toMediaMetadata.
   */
  private fun listToMediaMetadataList(
    list: List<SpotModel>,
    listId: String? = null,
    listTitle: CharSequence? = null,
  ): Flow<List<MediaMetadata>> {
    val itemFlows = list.map { item ->
      if (item is ChannelModel) {
        liveChannelsManager
          .get(item.id)
          .map { it.toMediaMetadata(listId, listTitle) }
      } else {
        flowOf(item.toMediaMetadata(listId, listTitle))
      }
    }

    // The combined list keeps the input order. It emits only once every channel flow has produced
    // a value. combine over no flows never emits, so an empty list is emitted instead.
    return if (itemFlows.isEmpty()) flowOf(emptyList()) else combine(*itemFlows.toList().toTypedArray()) { it.toList() }
  }

  /**
   * Emits whichever of the last episode and the last live channel was played most recently, or
   * null when neither exists.
   */
  fun getLastPlayedMedia() = combine(
    flow = episodesRepository.getLastPlayed(),
    flow2 = liveChannelsManager.getLastPlayed(),
  ) { lastPlayedEpisode: EpisodeModel?, lastPlayedLiveChannel: LiveChannel? ->
    val episodeMedia = lastPlayedEpisode?.toMediaMetadata()
    val channelMedia = lastPlayedLiveChannel?.toMediaMetadata()

    // compareValues ranks null below any value, and the channel wins only when its time is
    // strictly later. Equal times, or a channel with no lastPlayed against an existing episode,
    // give the episode; with no episode at all, the channel is returned.
    if (lastPlayedLiveChannel != null && (lastPlayedEpisode == null || compareValues(lastPlayedLiveChannel.lastPlayed, lastPlayedEpisode.lastPlayed) > 0)) {
      channelMedia
    } else {
      episodeMedia
    }
  }

  /**
   * Reads the series once to decide the branch, so a change to its umbrella flag does not switch
   * branches while the flow is collected.
   */
  private fun getEpisodes(seriesId: String, limit: Int?): Flow<List<MediaMetadata>> = flow {
    val series = seriesRepository.get(seriesId, true).first()

    when {
      // A regular series keeps forwarding episode updates in descending order. The umbrella branch
      // below emits its parts list only once.
      series.isUmbrella.not() -> emitAll(
        flow = episodesRepository.getBySeries(
          seriesId,
          true,
          limit,
          Sort.DESCENDING,
        ).transformLatest { episodes -> emit(episodes.map { it.toMediaMetadata() }) },
      )
      // An umbrella series lists its parts instead of episodes
      else -> emit(
        value = seriesRepository
          .getSeriesParts(
            seriesId,
            limit,
            sort = Sort.DESCENDING,
          ).items
          .map { it.toMediaMetadata() },
      )
    }
  }

  /**
   * Runs the search once, drops empty groups, orders them with CollectionSearchOrderComparator,
   * and turns each group into a flow. The flows are then combined and flattened, keeping that
   * group order. With no groups, an empty list is emitted directly, as in listToMediaMetadataList.
   */
  fun search(
    query: String,
    limitSeries: Int?,
    limitEpisodes: Int?,
    includeChannels: Boolean?,
  ): Flow<List<MediaMetadata>> = flowFromSuspend {
    searchRepository.search(
      query,
      limitSeries,
      limitEpisodes,
      includeChannels,
    ).filter { it.isNotEmpty() }
      .sortedWith(CollectionSearchOrderComparator())
      .map { listToMediaMetadataList(it.items) }
  }.flatMapLatest { groups -> if (groups.isEmpty()) flowOf(emptyList()) else combine(groups) { it.toList().flatten() } }

  /**
   * mapLatest abandons the conversion of an older series value once a newer one arrives.
   */
  fun getSeries(
    id: String,
  ): Flow<MediaMetadata> = seriesRepository
    .get(id)
    .mapLatest(SeriesModel::toMediaMetadata)

  /**
   * Items are converted with SpotModel.toMediaMetadata, so channel entries here take their data
   * from the ChannelModel in the list. Unlike listToMediaMetadataList, they do not follow
   * liveChannelsManager.
   */
  fun getList(
    pageId: String?,
    id: String,
    limit: Int?,
    maxAge: Duration?,
  ): Flow<List<MediaMetadata>> = listsRepository
    .get(
      pageId,
      id,
      limit,
      maxAge,
    ).mapLatest { list -> list.items.map { it.toMediaMetadata(list.id, list.title) } }

  /**
   * Tags every item with both the list id and the list title.
   */
  fun listToMediaMetadataList(list: ListModel): Flow<List<MediaMetadata>> = listToMediaMetadataList(
    list.items,
    list.id,
    list.title,
  )

  /**
   * A collection has no id here, so its items carry only the title and their listId stays null.
   */
  fun listToMediaMetadataList(list: CollectionModel<out SpotModel>): Flow<List<MediaMetadata>> =
    listToMediaMetadataList(
      list.items,
      listTitle = list.title,
    )
}

// Fallback artwork per channel slug.
private val FALLBACK_DRAWABLES = ArrayMap<String, Int>().apply {
    // Keys are channel slugs. A slug that is not in the map gives null in
    // LiveChannel.toMediaMetadata, and the default event drawable in the live-event conversion.
    put("p1", R.drawable.fallback_live_p1_square)
    put("p2", R.drawable.fallback_live_p2_square)
    put("p3", R.drawable.fallback_live_p3_square)
    put("p4", R.drawable.fallback_live_p4_square)
    put("p5", R.drawable.fallback_live_p5_square)
    put("p6beat", R.drawable.fallback_live_p6_square)
    put("p8jazz", R.drawable.fallback_live_p8_square)
}

/**
 * A channel without an audio URI is exposed as a browsable node; one with an audio URI is a
 * playable stream. Program fields may be null when no program is on air, which leaves the matching
 * metadata fields empty.
 */
fun LiveChannel.toMediaMetadata(listId: String? = null, listTitle: CharSequence? = null) =
    MediaMetadata.Builder()
        .apply {
            setMediaId(urn)
            if (audioUri.isEmpty) {
                setIsPlayable(false)
                setIsBrowsable(true)
            } else {
                setMediaUri(audioUri.toString())
                setIsPlayable(true)
                setIsBrowsable(false)
            }
            setMediaType(MediaMetadata.MEDIA_TYPE_RADIO_STATION)

            // A sub-channel uses its parent's slug, so it shows the parent channel's fallback
            // artwork.
            val parentChannelId = parentSlug ?: slug
            setDisplayIconUri(MediaArtContentProvider.mapRemoteUriToContentUri(
                remoteUri = program?.thumbnailUri.orEmpty(),
                errorUri = FALLBACK_DRAWABLES[parentChannelId]?.asResourceUri().orEmpty(),
            ).toString())
            setDisplayIcon(logo)

            //Program info
            setSubtitle(program?.title)
            setDescription(program?.description)
            setPresentationUri(program?.presentationUrl)
            setEpisodeId(program?.id)
            setSeriesId(program?.seriesId)
            umbrellaId = program?.umbrellaId
            // Program specific.
            setStation(name)
            setAlbumTitle(program?.title.orEmpty())
            // Start, end and production number are set only when a program exists. Duration is
            // cleared to null here.
            program?.let {
                setStartTime(it.startTime)
                setEndTime(it.endTime)
                setDuration(null)
                setProductionNumber(it.productionNumber)
            }

            setArtist(name)
            learnId = program?.learnId
            // Channel context.
            slug = this@toMediaMetadata.slug
            setChannelTitle(name)
            setChannelSlug(slug)

            // Images
            imageChannelId = logoImage?.id
            // Each image id falls back to the other ratio, so both ids are set whenever the
            // program has either image.
            imageSquareId = program?.squareImage?.id ?: program?.wideImage?.id
            imageRectId = program?.wideImage?.id ?: program?.squareImage?.id
            // District
            districtName = this@toMediaMetadata.districtName
            // List
            this.listId = listId
            this.listTitle = listTitle
        }
        .build()

/**
 * Dispatches on the concrete spot type. Any other subtype throws NotImplementedError, which
 * propagates to whoever collects the flow.
 */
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

/**
 * A category is a browsable genre node. The icon is set only when an asset passes isCategoryIcon
 * and gives a non-empty URI; no fallback drawable is supplied.
 */
private fun CategoryModel.toMediaMetadataCategory(listId: String?, listTitle: CharSequence?) =
    MediaMetadata.Builder()
        .apply {
            setMediaId(id)
            setIsPlayable(false)
            setIsBrowsable(true)
            setMediaType(MediaMetadata.MEDIA_TYPE_GENRE)
            imageAssets.firstOrNull(ImageAssetModel::isCategoryIcon).toUriOrEmpty().let { uri ->
                if (uri.isNotEmpty) {
                    setDisplayIconUri(MediaArtContentProvider.mapRemoteUriToContentUri(uri).toString())
                }
            }
            setTitle(title)
            setGenre(title)
            setSubtitle(description)
            this.listId = listId
            this.listTitle = listTitle
        }
        .build()

/**
 * The HLS URI is always set, but a channel with districts is marked browsable rather than
 * playable.
 */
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
            this.listId = listId
            this.listTitle = listTitle
        }
        .build()

/**
 * Episodes are always playable leaves that carry both the HLS and the MP3 URLs, so the player and
 * the download code can each pick the one they need.
 */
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
            // The square image is requested at a minimum width of 144; the on-demand fallback
            // drawable is used if the remote image fails.
            imageAssets.firstMatchingRatio(ImageAssetModel.RatioModel.SQUARE)
                .toUriOrEmpty(minWidth = 144).let { uri ->
                    if (uri.isNotEmpty) {
                        setDisplayIconUri(
                            MediaArtContentProvider.mapRemoteUriToContentUri(
                                errorUri = R.drawable.fallback_ondemand_auto.asResourceUri(),
                                remoteUri = uri,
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
            // Downloading is offered only when an MP3 URL exists; null and empty both count as
            // absent.
            setDownloadable(!mp3Url.isNullOrEmpty())
            slug = this@toMediaMetadataEpisode.slug
            setSeriesId(series?.id)
            umbrellaId = umbrella?.id
            setAlbumTitle(series?.title)
            setChannelTitle(channel?.title)
            setChannelSlug(channel?.slug)
            nextPlayingId = nextId
            // The stored position is in milliseconds.
            position = this@toMediaMetadataEpisode.position.toMillis()
            setHasBeenPlayed(hasBeenPlayed)
            setPresentationUri(presentationUrl)
            setProductionNumber(productionNumber)
            setGenre(categories.firstOrNull()?.title)
            setStartTime(startTime)
            imageRectId = imageAssets.firstMatchingRatio(ImageAssetModel.RatioModel.WIDE)?.id
            imageSquareId = imageAssets.firstMatchingRatio(ImageAssetModel.RatioModel.SQUARE)?.id
            // The progress state is stored by its enum name, and only when present.
            this@toMediaMetadataEpisode.progressState?.let { progressState = it.name }
            learnId = this@toMediaMetadataEpisode.learnId
            // Converts the seconds and nanos parts into a Kotlin Duration; for example, 90 s plus
            // 500,000,000 ns gives 90.5 s.
            setDuration(
                duration.seconds.toDuration(DurationUnit.SECONDS) + duration.nano.toDuration(DurationUnit.NANOSECONDS)
            )
            this.listId = listId
            this.listTitle = listTitle
        }
        .build()

/**
 * A series is a browsable, non-playable podcast node. Its icon has no fallback drawable, and its
 * track count comes from childCount.
 */
private fun SeriesModel.toMediaMetadataSeries(listId: String?, listTitle: CharSequence?) =
    MediaMetadata.Builder()
        .apply {
            // Id stuff
            setMediaId(id)

            // Icon stuff
            imageAssets.firstMatchingRatio(ImageAssetModel.RatioModel.SQUARE)
                .toUriOrEmpty(minWidth = 144).let { uri ->
                    if (uri.isNotEmpty) {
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
            slug = this@toMediaMetadataSeries.slug
            // Series metadata
            setTitle(title)
            setSubtitle(description)
            setChannelTitle(channel?.title)
            setChannelSlug(channel?.slug)
            setProductionNumber(productionNumber)
            setGenre(categories.firstOrNull()?.title)
            setIsUmbrella(isUmbrella)
            setTrackCount(childCount.toLong())

            // Label
            setLabel(label?.labelText)
            // Only the NEW_EPISODE label type sets the new-episode flag; any other label text is
            // still shown through setLabel.
            setHasNewEpisode(label?.labelType == SpotLabelModel.TypeModel.NEW_EPISODE)
            this.listId = listId
            this.listTitle = listTitle
        }
        .build()

/**
 * A live event with an HLS URL is a playable stream. Without one it is marked neither playable nor
 * browsable, so clients can show it but cannot open it.
 */
private fun LiveEventModel.toMediaMetadataLiveEvent(listId: String?, listTitle: CharSequence?) =
    MediaMetadata.Builder()
        .apply {
            setMediaId(id)

            if (hlsUrl != null) {
                setIsPlayable(true)
                setIsBrowsable(false)
                setMediaUri(hlsUrl)
            } else {
                setIsPlayable(false)
                setIsBrowsable(false)
            }

            setMediaType(MediaMetadata.MEDIA_TYPE_RADIO_STATION)
            // The first square asset has its ratio set to SQUARE on a copy before the URI is
            // built. When no square asset exists, the icon is left unset.
            imageAssets
                .firstMatchingRatio(ImageAssetModel.RatioModel.SQUARE)
                ?.copy(ratio = ImageAssetModel.RatioModel.SQUARE)
                .toUriOrEmpty().let { uri ->
                    if (uri.isNotEmpty) {
                        // The fallback comes from the channel slug; for example, "p3" gives the P3
                        // drawable, while an unmapped slug gives fallback_event_square.
                        setDisplayIconUri(MediaArtContentProvider.mapRemoteUriToContentUri(
                            errorUri = FALLBACK_DRAWABLES.getOrDefault(channel.slug, R.drawable.fallback_event_square)?.asResourceUri().orEmpty(),
                            remoteUri = uri
                        ).toString())
                    }
                }

            setStartTime(startTime)
            setEndTime(endTime)
            setChannelTitle(channel.title)
            setChannelSlug(channel.slug)
            setTitle(title)
            // The slug comes from the channel, since the event itself supplies none here.
            slug = channel.slug
            imageRectId = imageAssets.firstMatchingRatio(ImageAssetModel.RatioModel.WIDE)?.id
            imageSquareId = imageAssets.firstMatchingRatio(ImageAssetModel.RatioModel.SQUARE)?.id
            this.listId = listId
            this.listTitle = listTitle
        }
        .build()
