/*
 * Serves the index points stored for an owner URN as a flow from the local DAO, and refreshes
 * those stored rows from the API as a side effect. The DAO flow is first filtered for content
 * changes. Each list that passes may trigger a fetch-and-store under a shared mutex, and the list
 * is emitted afterwards. transformLatest cancels the running loop whenever a newer list arrives.
 * Channel owners loop, refetching and re-emitting every minute, while other owners run once and
 * fetch only when their stored data is over a day old.
 */
package dk.dr.radio.repository2

import dk.dr.radio.api2.ApiException
import dk.dr.radio.api2.IndexPointsApi
import dk.dr.radio.api2.NoInternetException
import dk.dr.radio.api2.model.EpisodeIndexPointDto
import dk.dr.radio.extension.orEpoch
import dk.dr.radio.persistence2.IndexPointsDao
import dk.dr.radio.persistence2.model.IndexPointEntity
import dk.dr.radio.repository2.model.IndexPointModel
import dk.dr.radio.repository2.model.toEntity
import dk.dr.radio.repository2.model.toModel
import java.time.Duration
import java.time.OffsetDateTime
import java.util.concurrent.CancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlin.reflect.full.isSubclassOf
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class IndexPointsRepository(
    private val indexPointsApi: IndexPointsApi,
    private val indexPointsDao: IndexPointsDao,
) {
  /**
   * Shared by every flow this repository hands out, so only one fetch-and-store runs at a time.
   */
  private val mutex = Mutex()

    fun getIndexPoints(ownerUrn: String): Flow<List<IndexPointModel>> {
        // channels are polled every minute, other owners are only fetched once
        val delay = if (ownerUrn.startsWith("urn:dr:radio:channel")) {
            60.toDuration(DurationUnit.SECONDS)
        } else {
            0.toDuration(DurationUnit.SECONDS)
        }
        // Two lists count as unchanged only when they are different instances of equal size whose
        // entries match pairwise on the six compared fields. lastModified is not compared, so a
        // refresh that only updates it is not re-emitted.
        return indexPointsDao.get(ownerUrn)
            .distinctUntilChanged { old, new ->
                if (old !== new && old.size == new.size) {
                    // For example, two three-entry lists differing only in the second title map to
                    // true, false, true; the sequence contains false, so the new list passes
                    // through.
                    old.asSequence()
                        .zip(new.asSequence())
                        .map {
                            it.first.title == it.second.title
                                && it.first.duration == it.second.duration
                                && it.first.description == it.second.description
                                && it.first.offset == it.second.offset
                                && it.first.parentUrn == it.second.parentUrn
                                && it.first.playedTime == it.second.playedTime
                        }
                        .contains(false)
                        .not()
                } else {
                    // Lists of different sizes always pass through as changed.
                    false
                }
            }.transformLatest { indexPointsList ->
                do {
                    // channels are always refreshed, other owners only when their data is older than a day
                    if (ownerUrn.startsWith("urn:dr:radio:channel") ||
                        Duration.between(indexPointsList.minOfOrNull { it.lastModified }
                            .orEpoch(), OffsetDateTime.now()).toDays() > 0
                    ) {
                        // The age check uses the oldest lastModified, and an empty list falls back
                        // to the epoch, so an owner with no stored rows is always fetched;
                        // toDays() > 0 means at least 24 hours have passed.
                        mutex.withLock {
                            val fetched: Result<List<IndexPointEntity>> = try {
                                Result.success(
                                    if (ownerUrn.startsWith("urn:dr:radio:channel")) {
                                        indexPointsApi.getChannelIndexPoints(ownerUrn).entries
                                            .asSequence()
                                            .map { it.toEntity(ownerUrn) }
                                            .toList()
                                    } else {
                                        // A null episode response is treated as an empty list.
                                        indexPointsApi.getEpisodeIndexPoints(ownerUrn)?.entries.orEmpty()
                                            .asSequence()
                                            .map { it.toEntity(ownerUrn) }
                                            .toList()
                                    }
                                )
                            } catch (e: Throwable) {
                                // cancellation must propagate instead of becoming a failed result
                                if (e::class.isSubclassOf(CancellationException::class)) throw e
                                Result.failure(e)
                            }
                            val indexPoints = fetched
                                .recoverCatching {
                                    // A 404 is turned into an empty result instead of an error.
                                    if (it is ApiException && it.statusCode == 404) {
                                        emptyList<IndexPointEntity>()
                                    } else throw it
                                }
                                .recoverCatching {
                                    // Being offline is tolerated only for episode owners; for any
                                    // other owner getOrThrow rethrows the exception and the flow
                                    // ends with that error.
                                    if (it is NoInternetException && ownerUrn.startsWith("urn:dr:radio:episode")) {
                                        emptyList<IndexPointEntity>()
                                    } else throw it
                                }
                                .getOrThrow()

                            indexPointsDao.insertAndCleanup(indexPoints)
                        }
                    }
                    // Emits the list this iteration received from the DAO, not the entities just
                    // fetched.
                    emit(indexPointsList.map { it.toModel() })
                    // The delay is zero for non-channel owners, whose loop body runs only once.
                    delay(delay)
                } while (ownerUrn.startsWith("urn:dr:radio:channel"))
            }
    }

    /**
     * Stores index points obtained elsewhere under the given owner, without taking the refresh
     * mutex.
     */
    suspend fun insertIndexPoints(ownerUrn: String, indexPointsList: List<EpisodeIndexPointDto>) {
        indexPointsDao.insertAndCleanup(indexPointsList.map { it.toEntity(ownerUrn) })
    }
}
