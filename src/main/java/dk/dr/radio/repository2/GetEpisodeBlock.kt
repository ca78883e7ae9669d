/*
 * Emits any cached episode, then refreshes it from the remote API unless the cache is fresh
 * enough. Without forcing, a cached row younger than five minutes is used as it is. Otherwise a
 * fetched episode is persisted and a 404 deletes the local episode. Other failures throw
 * RepositoryException when the fetch is forced or when nothing is stored locally.
 */
package dk.dr.radio.repository2

import dk.dr.radio.api2.ApiException
import dk.dr.radio.api2.model.EpisodeDto
import dk.dr.radio.extension.orEpoch
import dk.dr.radio.persistence2.model.pojo2.EpisodeWithMore
import dk.dr.radio.repository2.model.EpisodeModel
import dk.dr.radio.repository2.model.toEpisodeModel
import java.time.Duration
import java.time.OffsetDateTime
import java.util.concurrent.CancellationException
import kotlin.reflect.full.isSubclassOf
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first

internal class GetEpisodeBlock(
    private val forceRemote: Boolean,
    private val repository: EpisodesRepository,
    private val id: String
) {

    suspend operator fun invoke(
        collector: FlowCollector<EpisodeModel>,
        more: EpisodeWithMore?
    ) {
        more?.toEpisodeModel()?.also {
            collector.emit(it)
        }
        if (!forceRemote && Duration.between(
                more?.entity?.lastModified.orEpoch(),
                OffsetDateTime.now()
            ).toMinutes() < 5
        ) {
            // cached data are beneath 5 minutes old. Just use them.
        } else {
            // Cancellation is passed on, every other failure is kept in the result
            val result: Result<EpisodeDto?> = try {
                Result.success(repository.api2.episodes.get(id))
            } catch (e: Throwable) {
                // Rethrowing cancellation keeps the coroutine cancellable instead of recording it
                // as a failed fetch.
                if (e::class.isSubclassOf(CancellationException::class)) {
                    throw e
                }
                Result.failure(e)
            }
            result.onFailure {
                if (it is ApiException && it.statusCode == 404) {
                    repository.delete(id)
                } else if (forceRemote) {
                    throw RepositoryException("episode urn: $id\n${it.message}", it)
                } else if (repository.database.episodesDao.get(id).first() == null) {
                    throw RepositoryException("episode urn: $id\n${it.message}", it)
                }
            }.onSuccess {
                // A null body persists nothing.
                it?.also { repository.persist(listOf(it)) }
            }
        }
    }
}
