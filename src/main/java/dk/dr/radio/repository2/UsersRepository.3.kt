package dk.dr.radio.repository2

import dk.dr.radio.api2.UsersApi
import dk.dr.radio.persistence2.UsersDao
import dk.dr.radio.repository2.model.EpisodeModel
import dk.dr.radio.repository2.model.ProfileIdModel
import dk.dr.radio.repository2.model.SeriesModel
import dk.dr.radio.repository2.model.toModel
import java.util.concurrent.CancellationException
import kotlin.reflect.full.isSubclassOf
import kotlinx.coroutines.flow.first
import retrofit2.Response

// Each call wraps its work in a Result; cancellation is rethrown, any other failure is
// turned into a repository exception.
class UsersRepository internal constructor(
    private val usersDao: UsersDao,
    private val usersApi: UsersApi,
    private val seriesRepository: SeriesRepository,
    private val episodesRepository: EpisodesRepository,
) {
    suspend fun addBookmark(episodeId: String): EpisodeModel = (try {
        // The bookmark the server returns is stored locally before the episode is read back with
        // first().
        usersApi.postBookmark(episodeId).also { persistBookmarkedEpisodes(listOf(it)) }
        Result.success(episodesRepository.get(episodeId = episodeId, update = true).first())
    } catch (e: Throwable) {
        // Cancellation is rethrown untouched so the coroutine still cancels instead of ending as a
        // repository exception. Coroutine cancellation uses this same exception type.
        if (e::class.isSubclassOf(CancellationException::class)) throw e
        Result.failure(e)
    }).getOrThrowRepositoryExceptionExceptCancellation()

    suspend fun clearLocalBookmarks(): Unit = (try {
        usersDao.removeAllBookmarks()
        Result.success(Unit)
    } catch (e: Throwable) {
        if (e::class.isSubclassOf(CancellationException::class)) throw e
        Result.failure(e)
    }).getOrThrowRepositoryExceptionExceptCancellation()

    /**
     * Retrofit does not throw on error statuses when it returns Response, so callers must check
     * the status code.
     */
    suspend fun deleteDeviceToken(token: String, accessToken: String): Response<Unit> =
        (try {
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

    suspend fun getProfileId(): ProfileIdModel = (try {
        Result.success(usersApi.getProfileId().toModel())
    } catch (e: Throwable) {
        if (e::class.isSubclassOf(CancellationException::class)) throw e
        Result.failure(e)
    }).getOrThrowRepositoryExceptionExceptCancellation()

    suspend fun postFavorite(seriesId: String): SeriesModel = (try {
        // As with bookmarks, the server's favorite is stored locally before the series is read
        // back.
        usersApi.postFavorite(seriesId).also { persistFavorites(listOf(it)) }
        Result.success(seriesRepository.get(seriesId, true).first())
    } catch (e: Throwable) {
        if (e::class.isSubclassOf(CancellationException::class)) throw e
        Result.failure(e)
    }).getOrThrowRepositoryExceptionExceptCancellation()

}
