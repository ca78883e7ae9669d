package dk.dr.radio.repository2

import android.net.Uri
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import dk.dr.radio.api2.UsersApi
import dk.dr.radio.api2.model.BookmarkDto
import dk.dr.radio.api2.model.CollectionDto
import dk.dr.radio.core.datastore.model.UserPreferences
import dk.dr.radio.core.datastore.read
import dk.dr.radio.core.datastore.write
import dk.dr.radio.persistence2.UsersDao
import dk.dr.radio.repository2.model.EpisodeModel
import java.time.Duration
import java.time.OffsetDateTime
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onStart

/**
 * Central entry point for all user-related operations and the only interface for related data.
 * It manages the users favorites and bookmarks.
 */
class UsersRepository internal constructor(
    private val usersApi: UsersApi,
    /**
     * The repository managing all things episodes-related.
     */
    private val episodesRepository: EpisodesRepository,
    private val dataStore: DataStore<Preferences>,
    private val usersDao: UsersDao,
) {

    /**
     * Removes all favorites.
     */
    suspend fun removeFavorites() {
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
        val bookmarksLastSye =
            UserPreferences.bookmarksLastSyncTimeStamp.read(dataStore)
                ?.takeIf { it.isNotEmpty() }
                ?.let(OffsetDateTime::parse)
        // A missing or empty timestamp becomes MIN, so the first call always syncs.
        val bookmarksLastSync = bookmarksLastSye ?: OffsetDateTime.MIN
        val now = OffsetDateTime.now()
        // Skip when the last successful sync was less than five minutes ago
        if (Duration.between(bookmarksLastSync, now).toMinutes() < 5) {
            return
        }

        // NonCancellable lets the paged sync and the timestamp write finish together, even when
        // the caller, such as a getBookmarks collector, is cancelled partway.
        withContext(NonCancellable) {
            // Passes the parsed value, which is null when never synced, rather than the MIN
            // fallback.
            val isSuccessful = syncBookmarksPaged(null, bookmarksLastSye)

            if (isSuccessful) {
                // Stores the time taken before syncing, and only on success, so a failed sync is
                // retried on the next call without the five-minute wait.
                UserPreferences.bookmarksLastSyncTimeStamp.write(dataStore, now.toString())
            }
        }
    }

    private suspend fun fetchSyncBookmarksPage(
        uri: Uri?,
        lastSync: OffsetDateTime,
    ): Result<CollectionDto<BookmarkDto>> =
        fetchSyncPage(
            uri,
            { usersApi.getBookmarksSince(lastSync) },
            usersApi::getBookmarksSinceByUri,
        )

    /**
     * Synchronizes episode progresses between the local data source and the endpoint.
     */
    suspend fun syncProgresses() {
        // Pending progress is uploaded on every call, even when the download below is throttled.
        withContext(NonCancellable) { episodesRepository.uploadPendingProgress() }

        val ptsRes = UserPreferences.progressLastSyncTimeStamp.read(dataStore)?.takeIf { it.isNotEmpty() }
            ?.let(OffsetDateTime::parse)
        val pts = ptsRes ?: OffsetDateTime.MIN
        var now = OffsetDateTime.now()
        // Skip when the last successful sync was less than five minutes ago
        if (Duration.between(pts, now).toMinutes() < 5) {
            return
        }
        withContext(NonCancellable) {
            if (
                syncProgressPaged(null, ptsRes)
            ) {
                UserPreferences.progressLastSyncTimeStamp.write(dataStore, now.toString())
            }
        }
    }
}
