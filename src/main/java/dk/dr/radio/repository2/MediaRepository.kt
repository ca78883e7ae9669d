package dk.dr.radio.repository2

import androidx.paging.Pager
import androidx.paging.PagingData
import dk.dr.radio.core.paging.PagingConfigValues
import dk.dr.radio.core.paging.PagingConstants
import dk.dr.radio.core.paging.SpotsPagingSource
import dk.dr.radio.extension.orNow
import dk.dr.radio.repository2.model.ChannelModel
import dk.dr.radio.repository2.model.EpisodeModel
import dk.dr.radio.repository2.model.ProgressModel
import dk.dr.radio.repository2.model.SpotModel
import java.time.OffsetDateTime
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import timber.log.Timber
import kotlin.reflect.full.isSubclassOf

class MediaRepository(
    private val seriesRepository: SeriesRepository,
    private val episodesRepository: EpisodesRepository,
    private val channelsRepository: ChannelsRepository,
    private val spotLiveEventRepository: LiveEventRepository,
    private val urlRepository: UrlRepository
) {
    /**
     * Handles updating lastPlayed for a channel or an episode.
     * For episodes with a known position the progress is saved as well.
     * Errors other than cancellation are swallowed.
     * @param lastPlayed the time the channel or episode started to play.
     */
    suspend fun updateLastPlayed(
        urn: String?,
        position: Long? = null,
        lastPlayed: OffsetDateTime = OffsetDateTime.now()
    ) {
        try {
            // A null urn fails both prefix checks and ends in the log branch.
            if (urn?.startsWith("urn:dr:radio:channel") == true) {
                channelsRepository.updateChannelLastPlayed(urn, lastPlayed)
            } else if (urn?.startsWith("urn:dr:radio:episode") == true) {
                // Without a position only the timestamp changes and no progress is written.
                if (position != null)
                    episodesRepository.saveProgress(urn, position, lastPlayed)
                else
                    episodesRepository.updateLastPlayed(urn, lastPlayed)
            } else {
                Timber.e("updateLastPlayed: $urn tagged as last played???")
            }
        } catch (t: Throwable) {
            // Cancellation and its subclasses must propagate so the calling coroutine actually
            // stops. Every other failure is swallowed here, so a failed update never reaches the
            // caller.
            if (t::class.isSubclassOf(CancellationException::class)) {
                // Rethrow cancellation exception to ensure the operation is cancelled correctly
                throw t
            }
        }
    }

    fun getSpotPagingItems(
        initialItemIds: List<String>,
        initialNext: String?,
        pagingConfigValues: PagingConfigValues = PagingConstants.defaultPagingValues,
        onLoadedItemsChanged: ((numberOfFetchedItems: Int?) -> Unit)? = null
    ): Flow<PagingData<SpotModel>> {
        // The factory builds a new source on each invalidation, always starting again from the
        // same initial ids and next value.
        return Pager(
            config = pagingConfigValues.config,
            pagingSourceFactory = {
                SpotsPagingSource(
                    initialItemIds,
                    initialNext,
                    this,
                    urlRepository,
                    onLoadedItemsChanged = onLoadedItemsChanged
                )
            }
        ).flow
    }

    /**
     * Merge streams of Episodes, Series and Channels and returns them as a List<SpotModel>
     * in the order of the given ids
     */
    fun getByIds(vararg ids: String): Flow<List<SpotModel>> =
        combine(
            episodesRepository.getByIds(*ids),
            seriesRepository.getByIds(*ids),
            channelsRepository.getChannels(ids.toList())
        ) { episodes, series, channels ->

            val episodesById = episodes.associateBy { it.id }
            val seriesById = series.associateBy { it.id }
            val channelsById = channels.associateBy { it.id }
            // On a duplicate id, the later map wins: a channel overrides a series, and a series
            // overrides an episode.
            val spotsById: Map<String, SpotModel> = episodesById + seriesById + channelsById

            // The result follows the order of the given ids. Ids with no match are dropped, and a
            // repeated id yields the item again.
            ids.mapNotNull { id -> spotsById[id] }
        }

    /**
     * @param limit size of resulting List
     * Flow<List<T: SpotModel>>
     * ChannelModel impl SpotModel and EpisodeModel impl SpotModel
     */
    fun getItemsInProgress(limit: Int): Flow<List<SpotModel>> {
        // Each source supplies up to limit items, so up to 2 × limit are merged before sorting.
        // Only the newest limit are kept, e.g. limit 5 with 5 channels and 5 episodes returns 5 in
        // total.
        return combine(
            channelsRepository.getRecent(limit),
            episodesRepository.getByProgressState(
                ProgressModel.StateModel.IN_PROGRESS,
                limit
            )
        ) { channels, episodes ->
            // combined with EpisodeModel and ChannelModel
            (episodes + channels)
                .sortedByDescending { spot ->
                    when (spot) {
                        is EpisodeModel -> spot.lastPlayed.orNow()
                        is ChannelModel -> spot.lastPlayTime.orNow()
                        else -> throw IllegalArgumentException("Invalid sorting type $spot")
                    }
                }
                .take(limit)
        }
    }
}
