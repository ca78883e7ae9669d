package dk.dr.radio.business2

import androidx.media3.common.MediaMetadata
import androidx.media3.exoplayer.offline.Download
import androidx.media3.exoplayer.offline.DownloadManager
import com.hoc081098.flowext.flowFromSuspend
import dk.dr.radio.business2.model.LiveChannel
import dk.dr.radio.extension.isNotEmpty
import dk.dr.radio.media.extension.METADATA_EMPTY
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
import dk.dr.radio.repository2.model.ChannelModel
import dk.dr.radio.repository2.model.CollectionModel
import dk.dr.radio.repository2.model.EpisodeModel
import dk.dr.radio.repository2.model.ListModel
import dk.dr.radio.repository2.model.SeriesModel
import dk.dr.radio.repository2.model.Sort
import dk.dr.radio.repository2.model.SpotModel
import kotlin.time.Duration
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.transformLatest

internal class MediaMetadataManager(
  private val categoriesRepository: CategoriesRepository,
  private val downloadManager: DownloadManager,
  private val listsRepository: ListsRepository,
  private val seriesRepository: SeriesRepository,
  private val episodesRepository: EpisodesRepository,
  private val usersRepository: UsersRepository,
  private val liveChannelsManager: LiveChannelsManager,
  private val liveEventRepository: LiveEventRepository,
  private val channelsRepository: ChannelsRepository,
  private val queueRepository: QueueRepository,
  private val searchRepository: SearchRepository,
) {
  fun getMediaByParentUrn(
    pageId: String?,
    urn: String,
    limit: Int? = null,
    maxAge: Duration? = null,
  ): Flow<List<MediaMetadata>> = when {
    // Prefixes are tested in this order. Any URN not listed here becomes a one-item list built by
    // getMediaByUrn.
    urn.startsWith("urn:dr:radio:category") -> seriesRepository.getByCategoryId(
      urn,
      true,
      limit,
    ).transformLatest { series -> emit(series.map { it.toMediaMetadata() }) }
    urn.startsWith("urn:dr:radio:channel") -> liveChannelsManager.getLiveChannels(urn)
      .transformLatest { channels -> emit(channels.map { it.toMediaMetadata() }) }
    urn.startsWith("urn:dr:radio:list") -> getList(pageId, urn, limit, maxAge)
    urn.startsWith("urn:dr:radio:series") -> getEpisodes(urn, limit)
    else -> getMediaByUrn(pageId, urn).map { listOf(it) }
  }

  fun getMediaByUrn(pageId: String? = null, urn: String): Flow<MediaMetadata> {
    return when {
      urn.startsWith("urn:dr:radio:channel") -> liveChannelsManager.get(urn)
        .map { it.toMediaMetadata() }
      urn.startsWith("urn:dr:radio:liveevent") -> {
        liveEventRepository
          .get(urn)
          .flatMapLatest { liveEvent -> getMediaByUrns(urns = liveEvent.urns) }
          .map { items -> items.firstOrNull() ?: METADATA_EMPTY }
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

  fun getMediaByUrns(urns: List<String>): Flow<List<MediaMetadata>> {
    // Only channel URNs go to the channel lookup, but every URN is passed to both the episode and
    // series lookups. combine emits only after all three flows have emitted at least once.
    val channelsFlow: Flow<List<MediaMetadata?>> = channelsRepository
      .getChannels(urns.filter { it.startsWith("urn:dr:radio:channel") })
      .transformLatest { channels -> emit(channels.map { it.toMediaMetadata() }) }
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
          urn.startsWith("urn:dr:radio:channel") -> channels.find { it?.id == urn }
          else -> {
            // If an episode and a series share the same id, the episode is used.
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

  fun getDownloadedEpisodes(seriesId: String?): Flow<List<MediaMetadata>> {
    return downloadManager.getDownloadsByStates(Download.STATE_COMPLETED)
      .transformLatest { downloads ->
        emit(downloads.map { download -> episodesRepository.get(download.request.id).first() })
      }
      .map { episodes ->
        episodes
          .filter { seriesId == null || it.seriesId == seriesId }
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

  fun getPlayedEpisodes(limit: Int): Flow<List<MediaMetadata>> = episodesRepository
    .getPlayed(limit)
    .transformLatest { episodes -> emit(episodes.map { it.toMediaMetadata() }) }

  fun getQueue(): Flow<List<MediaMetadata>> = queueRepository
    .getQueue()
    .transformLatest { queue -> emit(queue.map { getMediaByUrn(urn = it.id).first() }) }

  private fun listToMediaMetadataList(
    list: List<SpotModel>,
    listId: String? = null,
    listTitle: CharSequence? = null,
  ): Flow<List<MediaMetadata>> {
    // Channels follow live updates from liveChannelsManager. Every other item is a fixed single
    // value.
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
    // a value.
    return combine(*itemFlows.toList().toTypedArray()) { it.toList() }
  }

  fun getLastPlayedMedia() = combine(
    flow = episodesRepository.getLastPlayed(),
    flow2 = liveChannelsManager.getLastPlayed(),
  ) { lastPlayedEpisode: EpisodeModel?, lastPlayedLiveChannel: LiveChannel? ->
    val episodeMedia = lastPlayedEpisode?.toMediaMetadata()
    val channelMedia = lastPlayedLiveChannel?.toMediaMetadata()

    // The channel is chosen only when its lastPosition is strictly greater. Ties go to the
    // episode, and if both are null the result is null.
    if (lastPlayedLiveChannel != null && (lastPlayedEpisode == null || lastPlayedLiveChannel.lastPosition > lastPlayedEpisode.lastPosition)) {
      channelMedia
    } else {
      episodeMedia
    }
  }

  private fun getEpisodes(seriesId: String, limit: Int?): Flow<List<MediaMetadata>> = flow {
    // The series is read once. Later changes to isUmbrella are not seen by this flow.
    val series = seriesRepository.get(seriesId, true).first()

    when {
      // Regular series keep following episode updates. The umbrella branch below emits one
      // snapshot and then completes.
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

  fun search(
    query: String,
    limitSeries: Int?,
    limitEpisodes: Int?,
    includeChannels: Boolean?,
  ): Flow<List<MediaMetadata>> = flowFromSuspend {
    // Empty result groups are dropped and the rest are ordered by type.
    searchRepository.search(
      query,
      limitSeries,
      limitEpisodes,
      includeChannels,
    ).filter { it.isNotEmpty() }
      .sortedBy { it.type }
      .map { listToMediaMetadataList(it) }
  }.flatMapLatest { it.merge() }

  fun getSeries(
    id: String,
  ): Flow<MediaMetadata> = seriesRepository
    .get(id)
    .mapLatest(SeriesModel::toMediaMetadata)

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

  fun listToMediaMetadataList(list: ListModel): Flow<List<MediaMetadata>> = listToMediaMetadataList(
    list.items,
    list.id,
    list.title,
  )

  /**
   * A collection has no id, so its items get a null listId.
   */
  fun listToMediaMetadataList(list: CollectionModel<out SpotModel>): Flow<List<MediaMetadata>> =
    listToMediaMetadataList(
      list.items,
      listTitle = list.title,
    )
}
