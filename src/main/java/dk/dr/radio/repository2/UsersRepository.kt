/*
 * Keeps the user's bookmarks, favorite series, listening progress and followed-series episodes in
 * step between the users API and the local Room database. Public flows read from DAOs and, on
 * start or when a local row is at least five minutes old, fetch from the server and persist the
 * answer so the DAO flow can emit again. Delta syncs walk pages through fetchSyncPage and the
 * tailrec *Paged functions, storing each page in one transaction and writing a DataStore timestamp
 * only when every page succeeded. Mutating calls hit the API first, then update local rows, then
 * reload the model, handing non-cancellation failures to
 * getOrThrowRepositoryExceptionExceptCancellation.
 */
package dk.dr.radio.repository2

import android.net.Uri
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.paging.PagingData
import androidx.room.withTransaction
import dk.dr.radio.api2.NoInternetException
import dk.dr.radio.api2.UsersApi
import dk.dr.radio.api2.model.BookmarkDto
import dk.dr.radio.api2.model.CollectionDto
import dk.dr.radio.api2.model.EpisodeDto
import dk.dr.radio.api2.model.FavoriteDto
import dk.dr.radio.api2.model.ProgressDto
import dk.dr.radio.api2.model.SeriesDto
import dk.dr.radio.core.datastore.model.EpisodesFromFollowedSeriesPreferences
import dk.dr.radio.core.datastore.model.UserPreferences
import dk.dr.radio.core.datastore.read
import dk.dr.radio.core.datastore.write
import dk.dr.radio.extension.orEpoch
import dk.dr.radio.persistence2.CategoriesDao
import dk.dr.radio.persistence2.Database
import dk.dr.radio.persistence2.EpisodesDao
import dk.dr.radio.persistence2.ImagesDao
import dk.dr.radio.persistence2.SeriesDao
import dk.dr.radio.persistence2.UsersDao
import dk.dr.radio.repository2.model.EpisodeModel
import dk.dr.radio.repository2.model.ProfileIdModel
import dk.dr.radio.repository2.model.SeriesModel
import dk.dr.radio.repository2.model.SpotModel
import dk.dr.radio.repository2.model.toEpisodeModel
import dk.dr.radio.repository2.model.toMediaCategoryCrossReferences
import dk.dr.radio.repository2.model.toModel
import dk.dr.radio.repository2.model.toSeriesModel
import dk.dr.radio.repository2.model.toSeriesReferenceEntity
import java.net.UnknownHostException
import java.time.Duration
import java.time.OffsetDateTime
import java.util.concurrent.CancellationException
import kotlin.reflect.full.isSubclassOf
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import retrofit2.Response
import timber.log.Timber

class UsersRepository(
	private val database: Database,
	internal val usersApi: UsersApi,
	private val mediaRepository: MediaRepository,
	private val channelsRepository: ChannelsRepository,
	private val seriesRepository: SeriesRepository,
	private val episodesRepository: EpisodesRepository,
	private val categoriesRepository: CategoriesRepository,
	private val dataStore: DataStore<Preferences>
) {

	internal val seriesDao: SeriesDao = database.seriesDao
	internal val episodesDao: EpisodesDao = database.episodesDao
	internal val categoryDao: CategoriesDao = database.categoriesDao
	internal val usersDao: UsersDao = database.usersDao
	internal val imagesDao: ImagesDao = database.imagesDao
	/**
	 * In-memory copy of the last followed-series episode page. Null means nothing is cached, which
	 * forces getEpisodesInFavoriteSeries to fetch even when the stored timestamp is recent, as
	 * after a process restart.
	 */
	private val episodesFromFollowedSeries: MutableStateFlow<CollectionDto<EpisodeDto>?> =
		MutableStateFlow(null)

	/**
	 * Fetches and persists pages until there are no more pages
	 */
	private tailrec suspend fun syncBookmarksPaged(initiate: Uri?, lastSync: OffsetDateTime?): Boolean {
		// A failed fetch is judged by its cause when it has one, so a network error wrapped in
		// another exception still counts as intermittent. A successful fetch that yields no page
		// ends the sync as successful.
		val bookmarksPage = fetchSyncBookmarksPage(initiate, lastSync)
			.getOrElse { e ->
				val cause = e.cause ?: e
				// Ignore certain types of errors as we are expecting intermittent network issues
				if (cause is HttpException || cause is NoInternetException || cause is UnknownHostException) return false
				else throw e
			} ?: return true
		// Try to persist the remote bookmarks; if it fails, stop with false so the sync is retried
		runCatching {
			persistBookmarkedEpisodes(bookmarksPage)
		}.getOrElse { return false }

		// The server's next link is parsed to a Uri and followed, and no next link means the last
		// page was stored, so the sync reports true. Example: pages one to three stored in turn,
		// the third without next, return true. A persist failure on page two returns false, and
		// page three is never fetched.
		return bookmarksPage.next?.let { syncBookmarksPaged(initiate = Uri.parse(it), lastSync) } ?: true
	}

	private tailrec suspend fun syncFavoritesPaged(initiate: Uri?, lastSync: OffsetDateTime?): Boolean {
		// Same flow as the bookmark sync: an absent page counts as done, intermittent network
		// failures return false and any other failure is rethrown to the caller.
		val favoritesPage = fetchSyncFavoritesPage(initiate, lastSync)
			.getOrElse { e ->
				val cause = e.cause ?: e
				// Ignore certain types of errors as we are expecting intermittent network issues
				if (cause is HttpException || cause is NoInternetException || cause is UnknownHostException) return false
				else throw e
			} ?: return true

		// Try to persist the remote favorites; if it fails, stop with false so the sync is retried
		runCatching {
			persistFavorites(favoritesPage)
		}.getOrElse { return false }

		// Each recursive call keeps the original lastSync; only the page link changes.
		return favoritesPage.next?.let { syncFavoritesPaged(initiate = Uri.parse(it), lastSync) } ?: true
	}

	private tailrec suspend fun syncProgressPaged(initiate: Uri?, lastSync: OffsetDateTime?): Boolean {
		val progressPage = fetchSyncProgressPage(initiate, lastSync)
			.getOrElse { e ->
				val cause = e.cause ?: e
				// Ignore certain types of errors as we are expecting intermittent network issues
				if (cause is HttpException || cause is NoInternetException || cause is UnknownHostException) return false
				else throw e
			} ?: return true

		// As with bookmarks and favorites, a failed save of this page stops with false so the sync
		// is retried.
		runCatching {
			persistProgress(progressPage)
		}.getOrElse { return false }

		// Pages are handled strictly in order, one request at a time, since each next link comes
		// from the page before it.
		return progressPage.next?.let { syncProgressPaged(initiate = Uri.parse(it), lastSync) } ?: true
	}


    private suspend fun persistBookmarkedEpisodes(
        remoteBookmarks: Iterable<BookmarkDto>,
    ) {
        // Waits for the first emission of the channel list before anything else is done.
        channelsRepository.getAll().first()
        val episodes = remoteBookmarks.mapNotNull { it.episode }
        // Each episode contributes its series, linked to its umbrella id when there is one, and
        // the umbrella itself with no parent. distinctBy keeps the first entry per id, so two
        // bookmarked episodes of one series yield one reference.
        val seriesList = episodes.flatMap { episode ->
            buildList {
                episode.series?.let { add(it.toSeriesReferenceEntity(episode.umbrella?.id)) }
                episode.umbrella?.let { add(it.toSeriesReferenceEntity(null)) }
            }
        }.distinctBy { it.id }
        // A set of category titles across all episodes, so one lookup serves the whole page even
        // when titles repeat.
        val relatedTagTitles = episodes
            .asSequence()
            .flatMap { it.categories }
            .toSet()
        val relatedCategories = categoriesRepository.getByTitles(*relatedTagTitles.toTypedArray()).first()
        // Each episode is linked only to the looked-up categories whose titles it carries, and
        // repeated pairs are removed with distinct.
        val mediaCategoryCrossReferences = episodes.flatMap { episode: EpisodeDto ->
            episode.toMediaCategoryCrossReferences(
                episode.categories,
                relatedCategories.filter { category ->
                    category.title in episode.categories
                }
            )
        }.distinct()

        // Everything for the page is written in a single Room transaction, so a failure rolls back
        // the whole page and reaches the caller as a thrown error.
        database.withTransaction {
            persistBookmarkedEpisodes(episodes, remoteBookmarks, seriesList, mediaCategoryCrossReferences)
        }
    }

    private suspend fun persistFavorites(
        remoteFavorites: Iterable<FavoriteDto>,
    ) {
        channelsRepository.getAll().first()
        // Favorites without a series are dropped before categories and cross references are built.
        val series = remoteFavorites.mapNotNull { it.series }
        val relatedTagTitles = series
            .asSequence()
            .flatMap { it.categories }
            .toSet()
        val relatedCategories = categoriesRepository.getByTitles(*relatedTagTitles.toTypedArray()).first()
        val mediaCategoryCrossReferences = series.flatMap { serieItem: SeriesDto ->
            serieItem.toMediaCategoryCrossReferences(
                serieItem.categories,
                relatedCategories.filter { category ->
                    category.title in serieItem.categories
                }
            )
        }.distinct()
        // One transaction per call, as on the bookmark path, so a page of favorites is stored
        // entirely or not at all.
        database.withTransaction {
            persistFavoritesBlock(series, remoteFavorites, mediaCategoryCrossReferences)
        }
    }

    /**
     * Chooses the request by the link: a null link means the first page, and any other link is
     * requested as given. A null page from either request is a success, not a failure.
     */
    private suspend fun <T : Any> fetchSyncPage(
        nextPageLink: Uri?,
        fetchInitialPage: suspend () -> CollectionDto<out T>?,
        fetchNextPage: suspend (Uri) -> CollectionDto<out T>?,
    ): Result<CollectionDto<out T>?> {
        return try {
            Result.success(
                if (nextPageLink == null) {
                    fetchInitialPage()
                } else {
                    fetchNextPage(nextPageLink)
                }
            )
        } catch (e: Throwable) {
            // Cancellation is passed on; any other failure becomes a failed Result
            if (e::class.isSubclassOf(CancellationException::class)) throw e
            Result.failure(e)
        }
    }

    /**
     * Posts the bookmark, stores the returned bookmark locally, then reloads the episode from the
     * server with forceRemote. A failure after the post leaves the server bookmark in place and
     * surfaces through the Result.
     */
    suspend fun addBookmark(episodeId: String): EpisodeModel = (try {
        usersApi.postBookmark(episodeId).also { persistBookmarkedEpisodes(listOf(it)) }
        Result.success(episodesRepository.get(episodeId, forceRemote = true).first())
    } catch (e: Throwable) {
        if (e::class.isSubclassOf(CancellationException::class)) throw e
        Result.failure(e)
    }).getOrThrowRepositoryExceptionExceptCancellation()

    /**
     * Deletes only local bookmark rows. The server and the stored bookmark sync timestamp are
     * untouched, so a syncBookmarks call within five minutes will not fetch them again.
     */
    suspend fun clearLocalBookmarks(): Unit = (try {
        usersDao.removeAllBookmarks()
        Result.success(Unit)
    } catch (e: Throwable) {
        if (e::class.isSubclassOf(CancellationException::class)) throw e
        Result.failure(e)
    }).getOrThrowRepositoryExceptionExceptCancellation()

    suspend fun deleteDeviceToken(token: String, accessToken: String): Response<Unit> =
        (try {
            // The access token is sent with a Bearer prefix; abc is sent as Bearer abc.
            Result.success(
                usersApi.deleteDeviceToken(
                    token,
                    "Bearer $accessToken",
                )
            )
        } catch (e: Throwable) {
            if (e::class.isSubclassOf(CancellationException::class)) throw e
            Result.failure(e)
        }).getOrThrowRepositoryExceptionExceptCancellation()

    /**
     * Maps the API answer to a ProfileIdModel; only cancellation escapes the Result.
     */
    suspend fun getProfileId(): ProfileIdModel = (try {
        Result.success(usersApi.getProfileId().toModel())
    } catch (e: Throwable) {
        if (e::class.isSubclassOf(CancellationException::class)) throw e
        Result.failure(e)
    }).getOrThrowRepositoryExceptionExceptCancellation()

    /**
     * Like addBookmark: post, persist the returned favorite, then reload the series, passing true
     * as the second argument.
     */
    suspend fun postFavorite(seriesId: String): SeriesModel = (try {
        usersApi.postFavorite(seriesId).also { persistFavorites(listOf(it)) }
        Result.success(seriesRepository.get(seriesId, true).first())
    } catch (e: Throwable) {
        if (e::class.isSubclassOf(CancellationException::class)) throw e
        Result.failure(e)
    }).getOrThrowRepositoryExceptionExceptCancellation()

    /**
     * The raw Retrofit Response is returned, so an HTTP error status arrives as a Response rather
     * than as a failure here.
     */
    suspend fun updateDeviceToken(token: String): Response<Unit> {
        val result = try {
            Result.success(usersApi.updateDeviceToken(token))
        } catch (e: Throwable) {
            // Cancellation has to propagate instead of being wrapped as a failure
            if (e::class.isSubclassOf(CancellationException::class)) throw e
            Result.failure(e)
        }
        return result.getOrThrowRepositoryExceptionExceptCancellation()
    }

    suspend fun updateNotificationState(
        seriesId: String,
        notify: Boolean
    ): SeriesModel {
        val result = try {
            // The server's answer is stored as a favorite before the series is read back, so the
            // returned model reflects it.
            val response = usersApi.updateNotificationState(seriesId, notify)
            persistFavorites(listOf(response))
            Result.success(seriesRepository.get(seriesId).first())
        } catch (e: Throwable) {
            // Cancellation has to propagate instead of being wrapped as a failure
            if (e::class.isSubclassOf(CancellationException::class)) throw e
            Result.failure(e)
        }
        return result.getOrThrowRepositoryExceptionExceptCancellation()
    }

    suspend fun removeBookmark(
        episodeId: String
    ): EpisodeModel {
        val result = try {
            // Server first: if the remote delete throws, the local bookmark stays and the failure
            // is returned.
            usersApi.removeBookmark(episodeId)
            usersDao.removeBookmark(episodeId)
            Result.success(episodesRepository.get(episodeId, forceRemote = true).first())
        } catch (e: Throwable) {
            // Cancellation has to propagate instead of being wrapped as a failure
            if (e::class.isSubclassOf(CancellationException::class)) throw e
            Result.failure(e)
        }
        return result.getOrThrowRepositoryExceptionExceptCancellation()
    }

    suspend fun removeFavorite(
        seriesId: String
    ): SeriesModel {
        val result = try {
            // Server first here too; a failed remote delete leaves the local favorite row in
            // place.
            usersApi.removeFavorite(seriesId)
            usersDao.deleteFavorite(seriesId)
            Result.success(seriesRepository.get(seriesId).first())
        } catch (e: Throwable) {
            // Cancellation has to propagate instead of being wrapped as a failure
            if (e::class.isSubclassOf(CancellationException::class)) throw e
            Result.failure(e)
        }
        return result.getOrThrowRepositoryExceptionExceptCancellation()
    }

    /**
     * onStart runs syncFavorites before the DAO flow is collected, so a collector waits for any
     * due sync. Favorites stored by it then arrive through the DAO flow.
     */
    fun getFavorites(): Flow<List<SeriesModel>> =
        usersDao.getFavorites()
            .mapLatest { it.toSeriesModels() }
            .onStart { syncFavorites() }
            .catchAndThrowRepositoryException()

    suspend fun syncFavorites() {
        // A stored empty string is read as no previous sync, which makes the sync fetch everything
        // with a null lastSync.
        val lastSync = UserPreferences.favoritesLastSyncTimeStamp.read(dataStore)?.run {
            ifEmpty { null }?.let { OffsetDateTime.parse(it) }
        }

        val lastSyncOrMin = lastSync ?: OffsetDateTime.MIN

        val now = OffsetDateTime.now()

        // toMinutes truncates, so 4 minutes 59 seconds counts as 4 and the sync is skipped, while
        // exactly 5 lets it run. With no timestamp, the span from OffsetDateTime.MIN is huge, so
        // the sync always runs.
        val elapsedTime = Duration.between(lastSyncOrMin, now)
        val allowedWaitingTime = Duration.ofMinutes(5)

        // Sync should only run at most every 5 minutes
        if (elapsedTime.toMinutes() < allowedWaitingTime.toMinutes()) return

        // NonCancellable lets the paging and the timestamp write finish even if the collector is
        // cancelled mid-sync.
        withContext(NonCancellable) {
            val wasSyncSuccessful = syncFavoritesPaged(
                initiate = null,
                lastSync = lastSync,
            )
            if (wasSyncSuccessful) {
                // The time taken before the first request is stored, so server changes made while
                // pages were being read fall into the next delta.
                UserPreferences.favoritesLastSyncTimeStamp.write(
                    dataStore,
                    now.toString(),
                )
            }
        }
    }

    /**
     * The first request passes only lastSync, and later requests follow the next link from the
     * previous page.
     */
    private suspend fun fetchSyncFavoritesPage(
        uri: Uri?,
        lastSync: OffsetDateTime?,
    ) = fetchSyncPage(uri, { fetchSyncFavoritesPage(lastSync) }) {
        usersApi.getFavoritesSinceByUri(it)
    }

    /**
     * Return the favorite. Note: The returned favorite may be outdated. Note the data may refresh after this function
     * has been invoked. It's up to the caller to detect when the local data changes and act accordingly.
     */
    fun getFavorite(id: String): Flow<SeriesModel?> =
        usersDao.getFavorite(id).transformLatest { favorite ->
            Timber.d("getFavorite: flow changed! ${favorite?.entity?.id} \nlastModified: ${favorite?.entity?.lastModified}\nnow: ${OffsetDateTime.now()}🤡")
            // transformLatest cancels this block whenever the DAO emits again, such as after the
            // fetched favorite is persisted, and restarts it with the new row.
            val model = favorite?.toSeriesModel()
            if (model != null) {
                emit(model)
                // A missing lastModified falls back to orEpoch, so such a row is always treated as
                // stale and refreshed.
                val lastModified = favorite?.entity?.lastModified.orEpoch()
                if (Duration.between(lastModified, OffsetDateTime.now()).toMinutes() >= 5L) {

                    // Cancellation is passed on, every other failure is kept in the result
                    val result = try {
                        Result.success(usersApi.getFavorite(id))
                    } catch (e: Throwable) {
                        if (e::class.isSubclassOf(CancellationException::class)) throw e
                        Result.failure(e)
                    }
                    result
                        .onFailure { e ->
                            if (e is HttpException && e.code() == 404) {
                                // A 404 means the server no longer has this favorite, so the local
                                // row is removed. Being an HttpException, the error is then kept
                                // from being rethrown by the check below.
                                usersDao.deleteFavorite(id = id)
                            }
                            // Intermittent network failures keep the local value. Anything else is
                            // rethrown and reaches catchAndThrowRepositoryException.
                            if (e !is HttpException && e !is NoInternetException && e !is UnknownHostException) {
                                throw e
                            }
                        }.getOrNull()?.let { persistFavorites(listOf(it)) }
                }
            } else {
                // With no local favorite, null is emitted and no remote check is made.
                emit(null)
            }
        }.catchAndThrowRepositoryException()

    suspend fun clearEpisodesFromFollowedSeriesCache() {
        // Both the memory cache and the stored timestamp are cleared, so the next
        // getEpisodesInFavoriteSeries fetches from the server.
        episodesFromFollowedSeries.value = null
        EpisodesFromFollowedSeriesPreferences.lastSyncTimeStamp.write(dataStore, null)
    }

    /**
     * getEpisodesInFavoriteSeries fetches the entities and returns a flow of paging data.
     * The fetched entities are cached until five minutes have passed.
     */
    fun getEpisodesInFavoriteSeries(): Flow<PagingData<SpotModel>> =
            flow {
                val cached = episodesFromFollowedSeries.value

                val lastSync =
                    EpisodesFromFollowedSeriesPreferences.lastSyncTimeStamp.read(dataStore)?.takeIf { it.isNotEmpty() }
                        ?.let { OffsetDateTime.parse(it) } ?: OffsetDateTime.MIN
                val now = OffsetDateTime.now()


                // The cache is used only when a page is held in memory and the stored sync is
                // under five minutes old. Example: with a cached page and a sync 3 minutes ago,
                // the cache is used. At 6 minutes, or with no page in memory, a fresh request is
                // made.
                val dto = if (cached != null && Duration.between(
                        lastSync, now
                    ).toMinutes() < 5L
                ) cached
                else {
                    // The fresh page is cached in memory, persisted as episodes and timestamped
                    // before use. If the request throws, none of these is updated.
                    usersApi.getEpisodesInFavoriteSeries().also {
                        episodesFromFollowedSeries.value = it
                        episodesRepository.persist(it)
                        EpisodesFromFollowedSeriesPreferences.lastSyncTimeStamp.write(
                            dataStore,
                            now.toString()
                        )
                    }
                }
                // Only the ids and next link of the first page are passed to
                // mediaRepository.getSpotPagingItems, whose paging flow is then emitted as is.
                emitAll(mediaRepository.getSpotPagingItems(dto.items.map { it.id }, dto.next))
            }.catchAndThrowRepositoryException()

    /**
     * Removes all favorites.
     */
    suspend fun removeFavorites() {
        // Clears local favorite rows only; no server call is made and the favorites sync timestamp
        // stays.
        usersDao.deleteAllFavorites()
    }

    /**
     * Gets episode bookmarks for the user.
     */
    fun getBookmarks(): Flow<List<EpisodeModel>> = usersDao.getEpisodesBookmarks()
        .mapLatest { bookmarks -> bookmarks.map { it.toEpisodeModel() } }
        .onStart { syncBookmarks() }
        .catchAndThrowRepositoryException()

    /**
     * Synchronizes episode bookmarks between the local data source and the endpoint.
     */
    suspend fun syncBookmarks() {
        // An empty stored value means no prior sync, giving a null lastSync and a full fetch.
        val bookmarksLastSync =
            UserPreferences.bookmarksLastSyncTimeStamp.read(dataStore)
                ?.takeIf { it.isNotEmpty() }
                ?.let(OffsetDateTime::parse)
        val bookmarksLastSyncOrMin = bookmarksLastSync ?: OffsetDateTime.MIN
        val now = OffsetDateTime.now()
        // Skip when the last successful sync was less than five minutes ago
        if (Duration.between(bookmarksLastSyncOrMin, now).toMinutes() < 5) {
            return
        }

        // Runs to the end even if the caller is cancelled. The timestamp captured before the sync
        // is written only when every page was fetched and stored.
        withContext(NonCancellable) {
            val isSuccessful = syncBookmarksPaged(null, bookmarksLastSync)

            if (isSuccessful) {
                UserPreferences.bookmarksLastSyncTimeStamp.write(dataStore, now.toString())
            }
        }
    }

    /**
     * The initial page is requested with lastSync only, and later pages use getBookmarksSinceByUri
     * with the server's next link.
     */
    private suspend fun fetchSyncBookmarksPage(
        uri: Uri?,
        lastSync: OffsetDateTime?,
    ): Result<CollectionDto<out BookmarkDto>?> =
        fetchSyncPage(
            uri,
            { fetchSyncBookmarksPage(lastSync) },
            usersApi::getBookmarksSinceByUri,
        )

    /**
     * Synchronizes episode progresses between the local data source and the endpoint.
     */
    suspend fun syncProgresses() {
        // Pending local progress is uploaded on every call, before the five-minute check and
        // without regard to it, and cancellation cannot interrupt it.
        withContext(NonCancellable) { episodesRepository.uploadPendingProgress() }

        val progressLastSync = UserPreferences.progressLastSyncTimeStamp.read(dataStore)?.takeIf { it.isNotEmpty() }
            ?.let(OffsetDateTime::parse)
        val progressLastSyncOrMin = progressLastSync ?: OffsetDateTime.MIN
        var now = OffsetDateTime.now()
        // Skip when the last successful sync was less than five minutes ago
        if (Duration.between(progressLastSyncOrMin, now).toMinutes() < 5) {
            return
        }
        // As with bookmarks, the pre-sync time is recorded only when all progress pages were
        // fetched and stored.
        withContext(NonCancellable) {
            if (
                syncProgressPaged(null, progressLastSync)
            ) {
                UserPreferences.progressLastSyncTimeStamp.write(dataStore, now.toString())
            }
        }
    }

    private suspend fun fetchSyncProgressPage(
        uri: Uri?,
        lastSync: OffsetDateTime?
    ): Result<CollectionDto<out ProgressDto>?> =
        fetchSyncPage(uri, { fetchSyncProgressPage(lastSync) }) { usersApi.getProgressesSinceByUri(it) }

    fun isBookmarked(id: String): Flow<Boolean?> {
        // Emits true when the stored episode has a bookmark, false when it has none and null when
        // the episode is not stored locally.
        return usersDao.getEpisodeWithBookmark(id).transformLatest { episodeWithBookmark ->
            Timber.d("getBookmark: flow changed! ${episodeWithBookmark?.entity?.id} \nlastModified: ${episodeWithBookmark?.entity?.lastModified}\nnow: ${OffsetDateTime.now()}\uD83E\uDD21")

            if (episodeWithBookmark != null)
                emit(episodeWithBookmark.bookmarkEntity != null)
            else emit(null)

            // An episode without lastModified is measured from the epoch, so it counts as stale.
            val timeSinceUpdate =
                Duration.between(episodeWithBookmark?.entity?.lastModified.orEpoch(), OffsetDateTime.now())

            // Refresh the bookmark from the server once the local copy is at least five minutes old
            if (timeSinceUpdate.toMinutes() >= 5 && episodeWithBookmark != null) {
                // A stored episode at least five minutes old triggers a server check. A 404
                // removes the local bookmark, and intermittent network failures keep the current
                // value.
                val result = try {
                    Result.success(usersApi.getBookmark(id))
                } catch (e: Throwable) {
                    if (e::class.isSubclassOf(CancellationException::class)) throw e
                    Result.failure(e)
                }
                result.onFailure {
                    if (it is HttpException && it.code() == 404)
                        usersDao.removeBookmark(id)
                }.getOrElse {
                    // Other failures are rethrown. The network kinds become null, so nothing is
                    // persisted.
                    if (it !is HttpException && it !is NoInternetException && it !is UnknownHostException) throw it
                    null
                }?.let { listOf(it) }?.let { persistBookmarkedEpisodes(it) }
            } else if (episodeWithBookmark == null)
                emit(null)
        }.catchAndThrowRepositoryException()
    }

    private suspend fun persistProgress(remoteProgress: Iterable<ProgressDto>) {
        // isDeleted must be exactly true for a deletion, so null or false progress is updated as
        // live. Example: entries with true, null and false give one deletion and two updates.
        val (markedForDeletion, flowInProgress) = remoteProgress
            .partition { progressDto: ProgressDto ->
                progressDto.isDeleted == true
            }

        // Deleted entries without an episode are dropped, as there is no id to delete them by.
        episodesRepository.deleteProgressLocally(markedForDeletion.mapNotNull { progressDto: ProgressDto ->
            progressDto.episode?.id
        })

        episodesRepository.updateProgressLocally(flowInProgress)
    }
}
