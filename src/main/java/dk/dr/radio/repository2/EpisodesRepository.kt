/*
 * Serves episodes and listening progress to callers by combining the Room database with the remote
 * API. Read methods return flows built on DAO queries and mapped to EpisodeModel; several of them
 * also fetch from the API when local rows are missing or older than five minutes. The fetched data
 * is persisted, which makes the same DAO flow emit again. persist is the shared write path: it
 * waits for channels, looks up categories, then writes series references, episodes, category links
 * and images in one transaction. Progress is stored locally with pending flags that
 * uploadPendingProgress clears, while syncProgresses downloads server changes since a timestamp
 * kept in DataStore. Cancellation is rethrown before other errors are wrapped.
 */
package dk.dr.radio.repository2

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.paging.Pager
import androidx.paging.PagingData
import androidx.room.withTransaction
import dk.dr.radio.api2.Api2
import dk.dr.radio.api2.ApiException
import dk.dr.radio.api2.model.CollectionDto
import dk.dr.radio.api2.model.EpisodeDto
import dk.dr.radio.api2.model.EpisodePageDto
import dk.dr.radio.api2.model.Progress2Dto
import dk.dr.radio.api2.model.ProgressBody
import dk.dr.radio.core.datastore.read
import dk.dr.radio.core.datastore.write
import dk.dr.radio.core.datastore.model.EpisodePreferences
import dk.dr.radio.core.paging.GroupEpisodePagingSource
import dk.dr.radio.core.paging.PagingConstants
import dk.dr.radio.extension.isEmpty
import dk.dr.radio.extension.isNotEmpty
import dk.dr.radio.extension.orEpoch
import dk.dr.radio.api2.model.ProgressDto
import dk.dr.radio.persistence2.Database
import dk.dr.radio.persistence2.model.ImageAssetEntity
import dk.dr.radio.persistence2.model.ProgressEntity
import dk.dr.radio.persistence2.model.ProgressStateEntity
import dk.dr.radio.persistence2.model.pojo2.EpisodeWithMore
import dk.dr.radio.repository2.model.EpisodeModel
import dk.dr.radio.repository2.model.PagingListModel
import dk.dr.radio.repository2.model.ProgressModel
import dk.dr.radio.repository2.model.Sort
import dk.dr.radio.repository2.model.toEpisodeEntity
import dk.dr.radio.repository2.model.toEpisodeModel
import dk.dr.radio.repository2.model.toMediaCategoryCrossReferences
import dk.dr.radio.repository2.model.toPagingListModel
import dk.dr.radio.repository2.model.toProgressEntity
import dk.dr.radio.repository2.model.toReferenceSeriesEntity
import dk.dr.radio.repository2.model.toReferenceUmbrellaEntity
import dk.dr.radio.repository2.model.toImageEntityMap
import dk.dr.radio.repository2.model.toEntity
import java.time.Duration
import java.time.OffsetDateTime
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.transformLatest
import timber.log.Timber

/**
 * Collaborating repositories resolve channels, categories and index points. database and api2 are
 * internal, and this repository is handed to GetEpisodeBlock, DeleteEpisodeBlock,
 * DeleteSeriesBlock and GroupEpisodePagingSource.
 */
class EpisodesRepository(
    private val channelsRepository: ChannelsRepository,
    private val categoriesRepository: CategoriesRepository,
    private val indexPointsRepository: IndexPointsRepository,
    private val urlRepository: UrlRepository,
    internal val api2: Api2,
    private val dataStore: DataStore<Preferences>,
    internal val database: Database
) {
    /**
     * Read once at construction and used by the progress methods below.
     */
    private val usersApi = api2.users

    fun getEpisodesWithoutSeries(): Flow<List<EpisodeModel>> {
        // transformLatest drops an unfinished mapping when the DAO emits a newer list; nothing is
        // fetched remotely here.
        return database.episodesDao.getEpisodesWithOutSeries().transformLatest { pojos ->
            emit(pojos.map { it.toEpisodeModel() })
        }.catchAndThrowRepositoryException()
    }

    /**
     * Fetches one page of a group, stores it, then builds the result from the stored rows rather
     * than from the DTOs, in the order the server returned them.
     */
    suspend fun getEpisodesFromGroup(
        seriesId: String,
        groupId: String,
        sort: String,
        onlyNotPlayed: Boolean,
        limit: Int,
        offset: Int = 0,
    ): PagingListModel<EpisodeModel> {
        val result = try {
            val pagingListModel = try {
                // onlyNotPlayed selects the users endpoint, whose result depends on the signed-in
                // user's progress; otherwise the public episodes endpoint is used with the same
                // paging arguments.
                val remotePagingListDto = if((onlyNotPlayed))
                    api2.users.getEpisodesFromGroup(
                        seriesId, groupId,
                        offset = offset, sort = sort, limit = limit
                    )
                else
                    api2.episodes.getEpisodesFromGroup(
                        seriesId, groupId,
                        offset = offset, sort = sort, limit = limit
                    )
                // The episodes must be stored before the lookup below, since the returned items
                // are read back from the database.
                persist(remotePagingListDto)
                remotePagingListDto.toPagingListModel()
            } catch (e: ApiException) {
                // A 404 gives the default empty PagingListModel, so the lookup runs with no ids.
                // Any other ApiException reaches the outer catch and becomes a failed Result.
                if (e.statusCode == 404) PagingListModel()
                else throw e
            }
            val ids = pagingListModel.items.map {
                it.id
            }
            // Maps each id to its server position. For example, ids [b, a, c] give {b=0, a=1,
            // c=2}, and sortedBy then restores that order whatever order the DAO returns.
            val idOrder = ids.withIndex().associate { (index, id) -> id to index }
            // first() takes a single snapshot of the query instead of following later changes.
            val elements: List<EpisodeWithMore> =
                database.episodesDao.get(*ids.toTypedArray()).first()

            // Episodes whose series row is not stored are dropped, so items can be shorter than
            // the page the server sent, while the page's other fields are kept by copy.
            val sortedList = elements.mapNotNull {
                if (it.seriesEntity != null) {
                    it.toEpisodeModel()
                } else {
                    null
                }
            }.sortedBy {
                idOrder[it.id]
            }
            Result.success(
                pagingListModel.copy(
                    items = sortedList
                )
            )
        } catch (e: CancellationException) {
            // Caught before Throwable so that coroutine cancellation propagates instead of
            // becoming a failed Result.
            throw e
        } catch (e: Throwable) {
            Result.failure(e)
        }
        // A failure is rethrown here, after cancellation has already escaped above.
        return result.getOrThrowRepositoryExceptionExceptCancellation()
    }

    suspend fun persist(remoteEpisodes: Iterable<EpisodeDto>) {
        // Empty input returns before waiting for channels or touching the database.
        if (remoteEpisodes.isEmpty()) return
        // Waits for the channels to be available
        channelsRepository.getAll().first()
        // One series reference per distinct series or umbrella id, stored before the episodes.
        val series = remoteEpisodes.flatMap {
            listOfNotNull(it.toReferenceSeriesEntity(), it.toReferenceUmbrellaEntity())
        }.distinctBy {
            it.id
        }
        // Each DTO maps to one episode row; images are grouped per key by toImageEntityMap.
        val episodeEntities = remoteEpisodes.map { it.toEpisodeEntity() }
        val imageEntities: Map<String, List<ImageAssetEntity>> = remoteEpisodes.toImageEntityMap()

        // Category titles from all episodes, duplicates included, used to look up the stored
        // categories in one query.
        val categoryFilter = remoteEpisodes.flatMap { it.categories }.toTypedArray()
        // A single snapshot of the matching categories.
        val categories = categoriesRepository.getByTitles(*categoryFilter).first()

        // Each episode is linked only to the looked-up categories whose title is in its own
        // category list.
        val categoriesReferences = remoteEpisodes.flatMap {
            it.toMediaCategoryCrossReferences(
                it.categories,
                categories.filter { categoryEntity -> categoryEntity.title in it.categories }
            )
        }
        // The references, the episodes and their images are written in one transaction, so either
        // all of them are stored or none are.
        database.withTransaction {
            database.seriesDao.insertReferenceSeries(series)
            database.episodesDao.insert(episodeEntities)
            database.categoriesDao.insertCategoryCrossRefs(categoriesReferences)
            // Images and their cross-references are written last, after the episodes they belong
            // to.
            database.imagesDao.insertImagesAndCrossRefsWithIds(imageEntities)
        }
    }

    /**
     * Uploads the locally flagged progresses and removals, then downloads the remote progresses
     * changed since the last sync.
     */
    suspend fun syncProgresses(strategy: SyncStrategy) {
        // Upload runs before download, so the server state fetched afterwards already includes the
        // local changes just sent.
        if (strategy == SyncStrategy.UPLOAD_ONLY || strategy == SyncStrategy.SYNC) {
            uploadPendingProgress()
        }
        if (strategy == SyncStrategy.DOWNLOAD_ONLY || strategy == SyncStrategy.SYNC) {

            // An empty stored value means no sync has finished yet, which selects the full
            // download below.
            val lastTimeSyncString = EpisodePreferences.lastSyncTimeStamp.read(dataStore, "")
            // Captured before the request, so changes made on the server while downloading fall
            // after the stored time and are fetched on the next sync.
            val syncStartTime = OffsetDateTime.now().toString()
            val remoteProgresses = if (lastTimeSyncString.isEmpty()) {
                usersApi.getProgresses()
            } else {
                usersApi.getProgressesSince(OffsetDateTime.parse(lastTimeSyncString))
            }
            updateProgressLocally(remoteProgresses.items)
            // Written only after the progresses are stored; if the request or storing throws, the
            // old timestamp stays and the same range is fetched again.
            EpisodePreferences.lastSyncTimeStamp.write(
                dataStore, syncStartTime
            )
        }
    }

    /**
     * Sends the progresses marked for upload, then the removals marked for the server; what fails
     * stays marked for the next call.
     */
    suspend fun uploadPendingProgress() {
        val remoteProgress = database.episodesDao.getAllProgressPendingSync().map {
            // The stored millisecond progress becomes a Duration for the request body.
            Progress2Dto(it.id, Duration.ofMillis(it.progress), it.lastPlayed)
        }
        if (remoteProgress.isNotEmpty()) {
            val failed = try {
                // Only entries with non-negative progress are posted; filtered entries are not in
                // the failed list, so the flag reset below covers them as well.
                usersApi.postProgresses(CollectionDto(remoteProgress.filter { it.progress >= Duration.ZERO }))
                    .failed
            } catch (e: Exception) {
                Timber.e(e, "Could not post progress!")
                // When the whole request fails, every id counts as failed and none are unflagged.
                remoteProgress.map { it.episodeId }
            }
            // Clears the pending flag for the ids that were sent successfully. For example,
            // pending [a, b, c] with failed [b] clears a and c, and b stays pending.
            database.episodesDao.setPendingProgressSync(remoteProgress.map { it.episodeId } - failed.toSet(), false)
        }

        // Removals waiting for the server; errors are ignored and retried next time
        database.episodesDao.getAllDeletePendingSync()
            .map { it.id }
            .forEach { episodeId ->
                runCatching {
                    // The local row is removed only after the server call succeeds, so the row
                    // marked for deletion stays for the next attempt.
                    usersApi.removeProgress(
                        episodeId
                    )
                }.onSuccess {
                    database.episodesDao.removeProgress(episodeId)
                }
            }
    }

    /**
     * Stores progresses that came from the server, with their episodes.
     */
    suspend fun updateProgressLocally(remoteProgress: List<ProgressDto>) {
        // Progresses without an episode are skipped in both steps; episodes are stored before the
        // progresses that refer to them.
        persist(remoteProgress.mapNotNull { it.episode })
        // Each progress entity is keyed by its episode's id.
        database.episodesDao.insertProgresses(remoteProgress.mapNotNull { dto -> dto.episode?.let { dto.toProgressEntity(it.id) } })
    }

    suspend fun deleteProgressLocally(episodeIds: List<String>) {
        // Affects only the database; nothing is sent to the server.
        database.episodesDao.removeProgresses(episodeIds)
    }

    suspend fun deleteProgress(episodeId: String) {
        try {
            // The local progress is removed first. If the local or the remote removal fails, a
            // hidden row marked for deletion makes the next upload retry the remote removal.
            database.episodesDao.removeProgress(episodeId)
            usersApi.removeProgress(episodeId)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            database.episodesDao.insertProgress(
                ProgressEntity(episodeId, -1, OffsetDateTime.now(), ProgressStateEntity.DELETED, pendingDelete = true)
            )
            // Returns without uploading, since the removal is already queued for the next upload.
            return
        }
        // Reached only when both removals succeeded; it then sends any other pending progress.
        syncProgresses(SyncStrategy.UPLOAD_ONLY)
    }


    suspend fun reportProgress(id: String, position: Long, timestamp: OffsetDateTime) {
        val result = try {
            // The server's answer is kept as a ProgressDto, so it can be stored like a downloaded
            // progress.
            Result.success(usersApi.postProgress(id, ProgressBody(position, timestamp)))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.failure(e)
        }
        result.onSuccess { progress ->
            // The progress returned by the server is stored with its episode.
            updateProgressLocally(listOf(progress))
            syncProgresses(SyncStrategy.UPLOAD_ONLY)
        }.onFailure {
            // On failure the progress is marked so the next upload sends it; the error is still
            // rethrown afterwards.
            database.episodesDao.setPendingProgressSync(listOf(id), true)
        }.getOrThrowRepositoryExceptionExceptCancellation()
    }

    /**
     * Writes only to the database. The default lastPlayed is taken at call time, and errors come
     * back through getOrThrowRepositoryExceptionExceptCancellation.
     */
    suspend fun saveProgress(id: String, position: Long, lastPlayed: OffsetDateTime = OffsetDateTime.now()) {
        val result = try {
            database.episodesDao.upsertProgressPosition(id, position, lastPlayed)
            Result.success(Unit)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.failure(e)
        }
        result.getOrThrowRepositoryExceptionExceptCancellation()
    }

    suspend fun updateLastPlayed(id: String, lastPlayed: OffsetDateTime) {
        // Database only, without the error wrapping used by saveProgress.
        database.episodesDao.updateLastPlayedTime(id, lastPlayed)
    }

    /**
     * GetEpisodeBlock is invoked with the flow collector and each stored row; transformLatest
     * cancels an unfinished fetch when the row changes, for example after it is persisted.
     */
    fun get(id: String, forceRemote: Boolean = false): Flow<EpisodeModel> {
        // Emits the local episode and fetches it from remote when missing, or when forced or stale
        return database.episodesDao.get(id).transformLatest { pojo ->
            GetEpisodeBlock(forceRemote, this@EpisodesRepository, id)(this, pojo)
        }.catchAndThrowRepositoryException()
    }

    fun getByProgressState(progressState: ProgressModel.StateModel, limit: Int): Flow<List<EpisodeModel>> {
        return catchAndThrowRepositoryException(
            database.episodesDao.getByProgressState(progressState.toEntity(), limit).map {
                it.map { more ->
                    more.toEpisodeModel()
                }
            }
        )
    }

    fun getPlayed(limit: Int = -1): Flow<List<EpisodeModel>> {
        // The default limit of -1 is passed unchanged to the DAO query.
        return catchAndThrowRepositoryException(database.episodesDao.getPlayed(limit).map { list ->
            list.map {
                it.toEpisodeModel()
            }
        })
    }

    fun getByIds(vararg ids: String): Flow<List<EpisodeModel>> {
        // Positions follow the argument order, so the emitted list keeps the caller's order.
        val idOrder = ids.withIndex().associate { (index, id) -> id to index }
        return catchAndThrowRepositoryException(
            database.episodesDao.get(
                *ids
            ).transformLatest { pojo ->
                val value = pojo.map {
                    it.toEpisodeModel()
                }.sortedBy {
                    idOrder[it.id]
                }
                // Local rows are emitted before any refresh, so callers see stored data without
                // waiting for the network.
                emit(value)
                val episodes = pojo.mapNotNull {
                    // Rows stored under 5 minutes ago are skipped. A missing lastModified counts
                    // as the epoch, so that row is always refreshed; ids with no stored row are
                    // never fetched here.
                    if (Duration.between(it.entity.lastModified.orEpoch(), OffsetDateTime.now())
                            .toMinutes() < 5
                    ) {
                        return@mapNotNull null
                    }
                    val episodeId = it.entity.id
                    try {
                        api2.episodes.get(episodeId)
                    } catch (e: CancellationException) {
                        throw e
                    } catch (e: Throwable) {
                        if (e is ApiException && e.statusCode == 404) {
                            // A 404 removes the episode locally and leaves it out of the refresh;
                            // other errors are rethrown with the episode id in the message.
                            delete(episodeId)
                        } else throw RepositoryException(
                            "Not able to fetch episode with URN: $episodeId\n${e.message}",
                            e
                        )
                        null
                    }
                }
                // Persisting makes the DAO flow emit again. The refreshed rows are then under 5
                // minutes old, so the next pass emits without fetching.
                persist(episodes)
            }
        )
    }

    fun getRecommendations(episodeId: String, idsToExclude: Set<String>): Flow<List<EpisodeModel>> {
        return catchAndThrowRepositoryException(flow {
            // Runs on each collection, so every collector triggers a new request.
            val remoteIds = api2.episodes.getRecommendations(episodeId, idsToExclude)

            if (remoteIds.isNotEmpty()) {
                persist(remoteIds)
            }
            // Keeps the server's recommendation order on each emission.
            val idOrder = remoteIds.map { it.id }.withIndex().associate { (index, id) -> id to index }
            // emitAll keeps following database changes for these ids after the first list.
            emitAll(
                database.episodesDao.get(
                    *remoteIds.map { it.id }.toTypedArray()
                ).mapLatest { remoteEpisodes ->
                    remoteEpisodes.map {
                        it.toEpisodeModel()
                    }.sortedBy {
                        idOrder[it.id]
                    }
                }
            )
        })
    }

    fun getBySeries(
        seriesId: String,
        ignoreIfStale: Boolean = false,
        limit: Int? = null,
        sort: Sort? = null
    ): Flow<List<EpisodeModel>> {
        val result = catchAndThrowRepositoryException(
            database.episodesDao
                .getEpisodesBySeriesId(seriesId, limit = limit ?: -1, sort = sort?.string)
                .transformLatest { pojos ->
                    // Fresh means stored under 5 minutes ago; an empty list is never fresh.
                    val lastUpdated = pojos.mapNotNull { it.entity.lastModified }.maxOrNull()
                    // For example, a newest lastModified 3 minutes ago counts as fresh, so the
                    // list is emitted and nothing is fetched. At 10 minutes it is stale, so it is
                    // emitted only without ignoreIfStale, and then fetched.
                    val notStale = pojos.isNotEmpty() &&
                        Duration.between(lastUpdated.orEpoch(), OffsetDateTime.now()).toMinutes() < 5
                    // With ignoreIfStale, stale local data is not emitted; the fetched episodes
                    // follow once persisted.
                    if (notStale || !ignoreIfStale) {
                        emit(
                            pojos.map {
                                it.toEpisodeModel()
                            }
                        )
                    }
                    if (!notStale) {
                        try {
                            // The persisted episodes make the query emit again; they are now
                            // fresh, so no second fetch happens.
                            persist(api2.series.getEpisodes(seriesId, limit, sort = sort?.string))
                        } catch (e: ApiException) {
                            // A 404 means the series no longer exists, so it is removed locally
                            if (e.statusCode == 404) deleteSeries(seriesId) else throw e
                        }
                    }
                }, exception = {
                    "SeriesId: $seriesId\t" + (it.message ?: "")
                }
        )
        // The exception lambda above prefixes the error message with the series id.
        return result
    }

    fun getLastPlayed(): Flow<EpisodeModel?> {
        return catchAndThrowRepositoryException(
            database.episodesDao.getLastPlayed().transformLatest { lastPlayed ->
                val episode = lastPlayed?.entity
                // Emits directly only when the series and channel are stored. Otherwise it falls
                // back to get(), which can fetch the episode remotely.
                if (lastPlayed != null && lastPlayed.seriesEntity != null && lastPlayed.channelEntity != null) {
                    emit(lastPlayed.toEpisodeModel())
                } else {
                    val id = episode?.id
                    if (id != null) {
                        // emitAll follows get until the last-played row changes, at which point
                        // transformLatest cancels it and evaluates the new row.
                        emitAll(get(id))
                    } else {
                        val slug = episode?.slug
                        if (slug != null) {
                            // The slug is passed to get in place of an id, and only when the
                            // stored row has no id.
                            emitAll(get(slug))
                        } else
                            emit(null)
                    }
                }
            }
        )
    }

    suspend fun clearAllProgress() {
        // Clears progress in the database only; the server is not told.
        database.episodesDao.clearAllProgress()
    }

    suspend fun persistEpisodePage(episodePage: EpisodePageDto) {

        persist(listOf(episodePage.episode))
        // The index points are stored under the page's episode id after the episode itself.
        indexPointsRepository.insertIndexPoints(episodePage.episode.id, episodePage.indexPoints.entries)

        // The episodes of the extra rows are stored too, so they open without another fetch.
        episodePage.extraContentRows?.let { rows ->
            rows.forEach { row ->
                persist(row.filterIsInstance<EpisodeDto>())
            }
        }
    }

    internal suspend fun delete(id: String) {
        // The block's deletes run in one transaction, so they apply together or not at all.
        database.withTransaction {
            DeleteEpisodeBlock(id, this).execute()
        }
    }

    private suspend fun deleteSeries(seriesId: String) {
        database.withTransaction {
            // Used when the series endpoint answers 404, removing the series in one transaction.
            DeleteSeriesBlock(seriesId, this).execute()
        }
    }

    /**
     * SYNC runs both the upload and the download, while the other two values run just one of them.
     */
    enum class SyncStrategy { DOWNLOAD_ONLY, UPLOAD_ONLY, SYNC }

    fun getEpisodesFromGroup(
        seriesId: String,
        groupId: String,
        sort: String,
        onlyNotPlayed: Boolean,
        totalSize: Int,
        initialItemIds: List<String>,
        initialNext: String?,
        onTotalSize: (Int) -> Unit
    ): Flow<PagingData<EpisodeModel>> {
        // The factory builds a new GroupEpisodePagingSource each time the pager needs one. Each
        // source gets this repository as its remote data source and the known total size, first
        // item ids and next link.
        return Pager(
            config = PagingConstants.defaultPagingValues.config,
            pagingSourceFactory = {
                GroupEpisodePagingSource(
                    seriesId = seriesId,
                    groupId = groupId,
                    sort = sort,
                    onlyNotPlayed = onlyNotPlayed,
                    totalSize = totalSize,
                    initialItems = initialItemIds,
                    initialNext = initialNext,
                    onTotalSize = onTotalSize,
                    remoteDataSource = this,
                    urlRepository = urlRepository
                )
            }
        ).flow
    }
}
