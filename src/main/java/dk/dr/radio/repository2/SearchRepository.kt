/*
 * Runs searches against the search API and turns the results into spot models, persisting every
 * returned group through the lists repository before mapping it. It also stores and removes
 * remembered searches in the database, and resolves a free-text query to a single spot by trying a
 * channel, then an episode search, then the first channel. The two searchInSeries methods work as
 * a pair: the paged flow builds a paging source that receives this repository as its remote data
 * source, and the suspending overload loads one page and persists it.
 */
package dk.dr.radio.repository2

import androidx.paging.Pager
import androidx.paging.PagingData
import dk.dr.radio.api2.Api2
import dk.dr.radio.core.paging.PagingConstants
import dk.dr.radio.core.paging.SeriesSearchPagingSource
import dk.dr.radio.persistence2.Database
import dk.dr.radio.persistence2.model.SearchEntity
import dk.dr.radio.repository2.model.CollectionModel
import dk.dr.radio.repository2.model.EpisodeModel
import dk.dr.radio.repository2.model.PagingListModel
import dk.dr.radio.repository2.model.SpotModel
import dk.dr.radio.repository2.model.toEpisodeModel
import dk.dr.radio.repository2.model.toPagingListModel
import dk.dr.radio.repository2.model.toSeriesModel
import java.time.OffsetDateTime
import java.util.concurrent.CancellationException
import kotlin.reflect.full.isSubclassOf
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import timber.log.Timber

class SearchRepository(
    private val channelsRepository: ChannelsRepository,
    private val episodesRepository: EpisodesRepository,
    private val listsRepository: ListsRepository,
    private val collectionRepository: CollectionRepository,
    private val urlRepository: UrlRepository,
    private val database: Database,
    api2: Api2,
) {
    private val api = api2.search
    private val seriesApi = api2.series

    /** Searches for an episode, preferring the first episode of a matching series. */
    private suspend fun searchForEpisode(query: String, limit: Int): EpisodeModel? {
        // Only the episode limit is set; the series limit and channel inclusion keep the API's
        // defaults.
        val result = api.search(query, limitEpisodes = limit)
        // Ensure the episode/series is available in db, before returning
        result.groups.forEach {
            listsRepository.persistAsEntities(it)
        }
        // Takes the id of the first item in each group, then the first of those that is a series
        // urn and the first that is an episode urn. For example, groups [[seriesA, …], [episodeB,
        // …]] give (seriesA, episodeB). An empty group gives a null id, which neither match
        // accepts.
        val (seriesId, episodeId) = result.groups.map { it.firstOrNull()?.id }.let {
            it.firstOrNull { id -> id?.startsWith("urn:dr:radio:series") == true } to
                    it.firstOrNull { id -> id?.startsWith("urn:dr:radio:episode") == true }
        }
        Timber.d("searchForEpisode: $seriesId $episodeId")
        // A series match wins over an episode match. For a series, the result is the first entry
        // of the first emitted list, or null if nothing is emitted or the list is empty. For an
        // episode, first() suspends until an emission and throws if the flow completes empty.
        return if (seriesId != null) {
            episodesRepository.getBySeries(seriesId).firstOrNull()?.firstOrNull()
        } else if (episodeId != null) {
            episodesRepository.get(episodeId).first()
        } else null
    }

    suspend fun search(query: String, limitSeries: Int? = null, limitEpisodes: Int? = null, includeChannels: Boolean? = null): CollectionModel<CollectionModel<out SpotModel>> {
        // Any throwable from the API call, persistence or mapping except cancellation becomes a
        // failure, and the call on the last line resolves it.
        val outcome = try {
            Result.success(
                api.search(query, limitSeries, limitEpisodes, includeChannels)
                    .apply {
                        // Groups are persisted before they are mapped to models.
                        forEach { listsRepository.persistAsEntities(it) }
                    }
                    .let { result ->
                        result.map { collectionRepository.toModel(it) }
                            .run { CollectionModel(this, title = result.title, totalSize = sumOf { it.totalSize ?: 0 }) }
                    }
            )
        } catch (e: Throwable) {
            // Cancellation must propagate unchanged
            if (e::class.isSubclassOf(CancellationException::class)) throw e
            // The total adds up each group's totalSize and counts null as 0, so totals 5, null and
            // 3 give 8.
            Result.failure(e)
        }
        return outcome.getOrThrowRepositoryExceptionExceptCancellation()
    }

    suspend fun searchUrl(url: String, limit: Int? = null, offset: Int? = null): CollectionModel<out SpotModel> {
        return urlRepository.searchUrl(url, limit, offset)
    }

    suspend fun remember(spotId: String) {
        // Each call stamps the current time.
        database.searchesDao.insert(SearchEntity(spotId, OffsetDateTime.now()))
    }

    /**
     * The stored episodes and series of the given ids, in the order of the ids.
     */
    fun getRemembered(ids: Set<String>): Flow<List<SpotModel>> = combine(
        database.episodesDao.get(*ids.toTypedArray()),
        database.seriesDao.getByIds(*ids.toTypedArray()),
    ) { episodes, series ->
        val order = ids.withIndex().associate { (index, id) -> id to index }
        (episodes.map { it.toEpisodeModel() } + series.map { it.toSeriesModel() }).sortedBy { order[it.id] }
    }

    suspend fun forget(spotId: String) {
        database.searchesDao.delete(spotId)
    }

    suspend fun forgetAll() {
        database.searchesDao.clear()
    }

    suspend fun searchFor(query: String): SpotModel? {
        Timber.d("searchFor: $query")
        // Takes only the first emission of the title lookup, which is null when no channel
        // matches.
        val channel = channelsRepository.getChannelByTitle(query).first()
        Timber.d("searchFor: channel found ${channel?.slug}")
        // Prioritize channel first, and search results
        return channel
            ?: searchForEpisode(query, 1)
            // Default to the first channel if lookup fails
            ?: channelsRepository.getAll().firstOrNull()?.firstOrNull()
    }

    /**
     * The factory creates a new paging source each time the pager needs one, for example after
     * invalidation.
     */
    fun searchInSeries(seriesId: String, query: String): Flow<PagingData<EpisodeModel>> {
        return Pager(
            config = PagingConstants.defaultPagingValues.config,
            pagingSourceFactory = {
                SeriesSearchPagingSource(
                    seriesId = seriesId,
                    query = query,
                    remoteDataSource = this,
                    urlRepository = urlRepository,
                )
            }).flow
    }

    suspend fun searchInSeries(
        seriesId: String,
        query: String,
        limit: Int,
        offset: Int = 0,
    ): PagingListModel<EpisodeModel> {
        // The two calls take their arguments in different orders: search uses (query, seriesId,
        // offset, limit), while getEpisodes uses (seriesId, limit, offset, null).
        val result = if (query.isNotEmpty()) {
            // search
            api.searchInSeries(query, seriesId, offset, limit)
        } else {
            // get all the episodes if query is empty
            seriesApi.getEpisodes(seriesId, limit, offset, null)
        }
        // The page is persisted before it is converted, just as in the other search methods.
        listsRepository.persistAsEntities(result)
        return result.toPagingListModel()
    }
}
