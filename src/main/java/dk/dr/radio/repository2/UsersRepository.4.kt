package dk.dr.radio.repository2

import dk.dr.radio.api2.UsersApi
import dk.dr.radio.persistence2.UsersDao
import dk.dr.radio.repository2.model.EpisodeModel
import dk.dr.radio.repository2.model.SeriesModel
import java.util.concurrent.CancellationException
import kotlin.reflect.full.isSubclassOf
import kotlinx.coroutines.flow.first
import retrofit2.Response

/**
 * Each method collects its work into a Result so every throwable except cancellation goes through
 * the same conversion on return.
 */
class UsersRepository internal constructor(
    private val usersApi: UsersApi,
    private val seriesRepository: SeriesRepository,
    private val episodesRepository: EpisodesRepository,
    private val usersDao: UsersDao,
) {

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
            val response = usersApi.updateNotificationState(seriesId, notify)
            // The server response is stored before the series is read back, so the read runs after
            // the local update.
            persistFavorites(listOf(response))
            // Only the first emission of the flow is taken, so the call returns instead of
            // collecting later updates.
            Result.success(seriesRepository.get(seriesId, failIfNetworkError = true).first())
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
            // The server call comes first; if it throws, the local bookmark stays and the failure
            // is returned.
            usersApi.removeBookmark(episodeId)
            usersDao.removeBookmark(episodeId)
            Result.success(episodesRepository.get(episodeId, failIfNetworkError = true).first())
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
            // The local favorite is deleted only after the server call returns without throwing.
            usersApi.removeFavorite(seriesId)
            usersDao.deleteFavorite(seriesId)
            Result.success(seriesRepository.get(seriesId, failIfNetworkError = true).first())
        } catch (e: Throwable) {
            // Cancellation has to propagate instead of being wrapped as a failure
            if (e::class.isSubclassOf(CancellationException::class)) throw e
            Result.failure(e)
        }
        return result.getOrThrowRepositoryExceptionExceptCancellation()
    }

}
