package dk.dr.radio.business2

import dk.dr.radio.repository2.EpisodesRepository
import dk.dr.radio.repository2.QueueRepository
import dk.dr.radio.repository2.model.EpisodeModel
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.transformLatest
import kotlin.collections.toSortedSet
import kotlin.time.DurationUnit
import kotlin.time.ExperimentalTime
import kotlin.time.toDuration
import kotlin.time.toKotlinDuration

@OptIn(ExperimentalCoroutinesApi::class, ExperimentalTime::class)
class RecommendationsManager(
    private val episodesRepository: EpisodesRepository,
    queueRepository: QueueRepository,
) {
    var recommendationBasedOnUrn: String? = null
        private set

    // Contains cached recommendations, which are cleared when recommendations are based on another urn
    private val cachedRecommendations = MutableStateFlow<List<EpisodeModel>>(listOf())
    private val queueFlow = queueRepository.queue

    fun getRecommendations(urn: String): Flow<EpisodeModel?> {
        // Clear cachedRecommendations, as the urn to base recommendations on has changed
        if (recommendationBasedOnUrn != urn) {
            // The cache is shared, so flows returned by earlier calls also see it emptied.
            cachedRecommendations.value = listOf()
        }
        recommendationBasedOnUrn = urn
        // Each cache write re-runs this pipeline, and transformLatest cancels an unfinished pass,
        // including a pending fetch.
        return cachedRecommendations.combine(queueFlow.mapLatest { it.toSortedSet() }) { recommendations, queue ->
            recommendations to queue
        }.transformLatest { (recommendations, queue) ->
            do {
                // If nothing is dropped, the written list is equal, so no new pass starts and the
                // size check below emits; otherwise the write starts a new pass.
                val oldValue = cachedRecommendations.value
                val newValue = recommendations.filterNot { queue.contains(it.id) || it.id == urn }
            } while (!cachedRecommendations.compareAndSet(oldValue, newValue))
            // If none of the recommendations were filtered out by the queue or the urn, emit the first item
            if (recommendations.isNotEmpty() && cachedRecommendations.value.size == recommendations.size) {
                emit(recommendations.first())
                return@transformLatest
            }
            // If there are still recommendations, then do nothing. Else emit new items based on api call
            if (recommendations.isNotEmpty()) {
                // The shortened list written above starts a new pass, and that pass emits its
                // first item.
                return@transformLatest
            }

            // Only episode urns can be used to fetch recommendations
            if (!urn.startsWith("urn:dr:radio:episode")) {
                // Null tells subscribers that no recommendation can be had for this urn.
                emit(null)
                return@transformLatest
            }

            // Get new recommendations if the current is empty, keeping only those listened to less than a second
            episodesRepository.getRecommendations(urn, queue)
                .first()
                .filter { it.position.toKotlinDuration() < 1.toDuration(DurationUnit.SECONDS) }
                .also { if (it.isNotEmpty()) cachedRecommendations.value = it else emit(null) }
        }
    }
}
