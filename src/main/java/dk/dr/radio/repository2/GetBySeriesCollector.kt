/*
 * Converts the stored spots of one series into episode models and decides whether the series must
 * be fetched from the API again. Local data is emitted alone when its newest lastModified is under
 * five minutes old, the list is non-empty and no row has queryParamMultiple set. Otherwise the
 * local list is emitted first, unless ignoreIfStale is set. The API response is then persisted,
 * deleting outstanding rows within the limit. A 404 deletes the series locally instead.
 */
package dk.dr.radio.repository2

import dk.dr.radio.api2.ApiException
import dk.dr.radio.api2.model.CollectionDto
import dk.dr.radio.extension.orEpoch
import dk.dr.radio.persistence2.model.pojo.SpotWithMore
import dk.dr.radio.repository2.model.EpisodeModel
import dk.dr.radio.repository2.model.Sort
import dk.dr.radio.repository2.model.toEpisodeModel
import kotlinx.coroutines.flow.FlowCollector
import java.time.Duration
import java.time.OffsetDateTime
import java.util.concurrent.CancellationException

internal class GetBySeriesCollector(
    private val ignoreIfStale: Boolean,
    private val limit: Int?,
    private val repository: EpisodesRepository,
    private val seriesId: String,
    private val sort: Sort?,
) {
    suspend operator fun invoke(collector: FlowCollector<List<EpisodeModel>>, list: List<SpotWithMore>) {
        val allEpisodes = list.map {
            it.run {
                toEpisodeModel(entity, imageEntities, parentReference,
                    umbrellaReference, channelReference, categories, categoriesInfo)
            }
        }
        // The fold keeps the latest lastModified of all rows and stays null for an empty list.
        // Every row must have lastModified set, or the !! throws.
        val timeLastUpdated = list.fold<SpotWithMore, OffsetDateTime?>(null) { acc, element ->
            val lastModified = element.entity.lastModified!!

            if (acc == null || acc < lastModified) {
                lastModified
            } else {
                acc
            }
        }
        // Example: a newest update three minutes ago on a non-empty list gives notStale true. An
        // empty list never counts as fresh, so an empty series is always fetched.
        val notStale = (Duration.between(timeLastUpdated.orEpoch(), OffsetDateTime.now()).toMinutes() < 5
            && list.isNotEmpty())
        val needsFullUpdate = list.any { it.entity.queryParamMultiple == true }
        // Recent local data is emitted as is, without fetching from the API
        if (notStale && !needsFullUpdate) {
            collector.emit(allEpisodes)
            return
        }
        // With ignoreIfStale set, the stale local list is withheld, and this call may emit nothing
        // at all.
        if (!ignoreIfStale) {
            collector.emit(allEpisodes)
        }

        val response: CollectionDto? = try {
            repository.api2.getSeries().getEpisodes(seriesId, limit, sort = sort?.string)
        } catch (t: Throwable) {
            // Cancellation is rethrown untouched, so a cancelled coroutine neither deletes the
            // series nor becomes a RepositoryException.
            if (t is CancellationException) {
                throw t
            }

            // A 404 means the series no longer exists, so it is removed locally
            if (t is ApiException && t.statusCode == 404) {
                repository.deleteSeries(seriesId)
                null
            } else {
                throw RepositoryException("series urn: ${seriesId}\n${t.message}", t)
            }
        }

        if (response != null) {
            // A null limit is passed on as -1 for outstandingLimit.
            repository.persist(response, deleteOutstanding = true, outstandingLimit = limit ?: -1)
        }
    }
}
