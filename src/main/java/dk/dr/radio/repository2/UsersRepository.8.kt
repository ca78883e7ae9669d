package dk.dr.radio.repository2

import android.net.Uri

import dk.dr.radio.api2.NoInternetException
import dk.dr.radio.api2.UsersApi
import dk.dr.radio.api2.model.CollectionDto
import dk.dr.radio.api2.model.ProgressDto
import dk.dr.radio.extension.orEpoch
import dk.dr.radio.persistence2.UsersDao

import java.net.UnknownHostException
import java.time.Duration
import java.time.OffsetDateTime
import java.util.concurrent.CancellationException

import kotlin.reflect.full.isSubclassOf

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.transformLatest

import retrofit2.HttpException

import timber.log.Timber

class UsersRepository(
    private val usersApi: UsersApi,
    private val episodesRepository: EpisodesRepository,
    private val usersDao: UsersDao
) {
    private suspend fun fetchSyncProgressPage(
        uri: Uri?,
        lastSync: OffsetDateTime
    ): Result<CollectionDto<ProgressDto>> =
        fetchSyncPage(uri, { usersApi.getProgressesSince(lastSync) }) { usersApi.getProgressesSinceByUri(it) }

    fun isBookmarked(id: String): Flow<Boolean?> {
        return usersDao.getEpisodeWithBookmark(id).transformLatest { episodeWithBookmark ->
            Timber.d("getBookmark: flow changed! ${episodeWithBookmark?.entity?.id} \nlastModified: ${episodeWithBookmark?.entity?.lastModified}\nnow: ${OffsetDateTime.now()}\uD83E\uDD21")

            // The cached state is emitted before any network call, so collectors see it at once.
            if (episodeWithBookmark != null)
                emit(episodeWithBookmark.bookmarkEntity != null)
            else emit(null)

            // A missing lastModified counts from the epoch, so such a row is always old enough to
            // refresh.
            val timeSinceUpdate =
                Duration.between(episodeWithBookmark?.entity?.lastModified.orEpoch(), OffsetDateTime.now())

            // Refresh the bookmark from the server once the local copy is at least five minutes old
            if (timeSinceUpdate.toMinutes() >= 5 && episodeWithBookmark != null) {
                val result = try {
                    Result.success(usersApi.getBookmark(id))
                } catch (e: Throwable) {
                    // Cancellation must propagate so transformLatest can abandon this block when a
                    // newer row arrives; wrapping it in a Result would swallow it.
                    if (e::class.isSubclassOf(CancellationException::class)) throw e
                    Result.failure(e)
                }
                result.onFailure {
                    if (it is HttpException && it.code() == 404)
                        // A 404 means the server holds no bookmark for this id, so the local one
                        // is removed.
                        usersDao.removeBookmark(id)
                }.getOrElse {
                    // Only HTTP and connectivity failures are swallowed, leaving the cached state
                    // already emitted; any other error leaves the flow.
                    if (it !is HttpException && it !is NoInternetException && it !is UnknownHostException) throw it
                    null
                }?.let { listOf(it) }?.let { persistBookmarkedEpisodes(it) }
            } else if (episodeWithBookmark == null)
                emit(null)
        }.catchAndThrowRepositoryException()
    }

    private suspend fun persistProgress(remoteProgress: Iterable<ProgressDto>) {
        // A null isDeleted counts as not deleted; deleted entries without an episode id are
        // dropped.
        val (markedForDeletion, flowInProgress) = remoteProgress
            .partition { progressDto: ProgressDto ->
                progressDto.isDeleted == true
            }

        episodesRepository.deleteProgressLocally(markedForDeletion.mapNotNull { progressDto: ProgressDto ->
            progressDto.episode?.id
        })

        episodesRepository.updateProgressLocally(flowInProgress)
    }

}
