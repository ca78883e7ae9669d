/*
 * Wraps spot models in flows that keep them current: channels follow live programme data, episodes
 * follow their playback position, and live events are fetched again on a shared 15-second ticker.
 * Subclasses publish their row through `row`. They build it from `itemsToFlow` and the extension
 * properties, which derive progress, played state, metadata and content descriptions. Each derived
 * StateFlow starts with the model's stored value, so it has a value before any update arrives. All
 * sharing runs in the supplied coroutine scope while there are subscribers.
 */
package dk.dr.radio.core.ui.model

import android.content.Context
import dk.dr.radio.R
import dk.dr.radio.business2.LiveChannelsManager
import dk.dr.radio.core.util.format
import dk.dr.radio.core.util.toDateInterval
import dk.dr.radio.extension.emphasize
import dk.dr.radio.extension.plus
import dk.dr.radio.extension.prefixPipe
import dk.dr.radio.kotlin.tickerFlow
import dk.dr.radio.media.AudioServiceConnection
import dk.dr.radio.media.ProgressManager
import dk.dr.radio.repository2.LiveEventRepository
import dk.dr.radio.repository2.model.ChannelModel
import dk.dr.radio.repository2.model.EpisodeModel
import dk.dr.radio.repository2.model.ListModel
import dk.dr.radio.repository2.model.LiveEventModel
import dk.dr.radio.repository2.model.SpotModel
import dk.dr.radio.repository2.model.getContentDescription
import dk.dr.radio.repository2.model.getMetadata
import dk.dr.radio.resource.TextResource
import dk.dr.radio.resource.string
import dk.dr.radio.ui.page.model.BaseSpotRow
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

/**
 * Every shareIn and stateIn below runs in coroutineScope, so the flows made here stop when that
 * scope is cancelled.
 */
abstract class RowComposeItem(
    val coroutineScope: CoroutineScope
): KoinComponent {

    internal val context: Context by inject()
    protected val audioServiceConnection: AudioServiceConnection by inject()
    private val liveChannelsManager: LiveChannelsManager by inject()

    private val liveEventRepository: LiveEventRepository by inject()

    /**
     * Defaults to a state flow fixed at null; subclasses override it to publish a real row.
     */
    open val row: StateFlow<BaseSpotRow?> = MutableStateFlow(null)

    /**
     * One ticker serves every live event of this item; a replay of 1 hands the latest tick to a
     * new collector at once, so combine need not wait for the next tick.
     */
    private val liveEventTicker: SharedFlow<Duration> = tickerFlow(15.toDuration(DurationUnit.SECONDS))
            .shareIn(coroutineScope, SharingStarted.WhileSubscribed(), 1)

    fun List<SpotModel>.itemsToFlow(listId: String): Flow<List<SpotModel>> {
        // The output keeps the input order, and combine emits only after every spot flow has
        // emitted at least once.
        val flows = map { spotModelToFlow(it, listId) }

        return when {
            // With no spots there is nothing to combine, so a single empty list is emitted
            // instead.
            flows.isEmpty() -> flowOf(emptyList())
            else -> combine(*flows.toTypedArray()) { it.toList() }
        }
    }

    private fun getProgressManager(id: String): ProgressManager {
        // Resolved from Koin with the episode id as its parameter.
        return inject<ProgressManager> { parametersOf(id) }.value
    }

    protected fun ListModel.itemsToFlow(): Flow<List<SpotModel>> =
            items.itemsToFlow(id.orEmpty())

    /**
     * Starts from the position stored on the episode until the progress manager reports a newer
     * one.
     */
    private fun getPositionFlow(episode: EpisodeModel): StateFlow<java.time.Duration> =
            getProgressManager(episode.id).progress.stateIn(
                    coroutineScope,
                    SharingStarted.WhileSubscribed(),
                    episode.position
            )

    val EpisodeModel.progressFractionFlow: StateFlow<Float>
        get() {
            val episode = this
            val prog = getPositionFlow(episode).map { pos ->
                val dur = episode.duration.toMillis()
                // For example, a duration of 1,800,000 ms and a position of 450,000 ms give 0.25;
                // a zero or negative duration gives 0 instead of dividing by it.
                if (dur > 0) pos.toMillis() / dur.toFloat() else 0f
            }
            return prog.stateIn(
                    coroutineScope,
                    SharingStarted.WhileSubscribed(),
                    episode.progressFraction
            )
        }

    val EpisodeModel.hasBeenPlayedFlow: StateFlow<Boolean>
        get() {
            val episode = this
            // Starts from the model's own played flag until the progress manager emits.
            return getProgressManager(episode.id).hasBeenPlayed.stateIn(
                    coroutineScope,
                    SharingStarted.WhileSubscribed(),
                    episode.hasBeenPlayed
            )
        }

    fun SpotModel.getMetadataFlow(size: BaseSpotItemViewModel.Size): StateFlow<TextResource> {
        val spot = this
        return if (spot is EpisodeModel) {
            // Only episodes change their metadata over time: each new position is applied to a
            // copy before formatting. Other spots get a fixed flow.
            getPositionFlow(spot)
                    .map { position -> spot.copy(position = position).getMetadata(size) }
                    .stateIn(
                            coroutineScope,
                            SharingStarted.WhileSubscribed(),
                            spot.getMetadata(size)
                    )
        }
        else {
            MutableStateFlow(spot.getMetadata(size))
        }
    }

    /**
     * Convert [SpotModel] to [Flow]<[SpotModel]>. Some [SpotModel]s such as [ChannelModel],
     * [EpisodeModel] and [LiveEventModel] needs to be converted to a flow so that they can be
     * updated with the live channel, episode progress and live event data.
     *
     * @return [Flow]<[SpotModel]>.
     */
    private fun spotModelToFlow(spot: SpotModel, listId: String): Flow<SpotModel> =
            when (spot) {
                is ChannelModel -> {
                    // Live events in the branch below emit the repository's latest value each time
                    // either the ticker or the repository emits.
                    liveChannelsManager.get(spot.id)
                            .map { channel ->
                                val program = channel.program

                                // Use the program title or the channel name as fallback.
                                val title = program?.title ?: channel.name

                                // Null when the channel has no current programme. Otherwise it is
                                // the emphasised "playing now" text followed by the programme's
                                // start–end interval behind a pipe, turned into plain text through
                                // context.
                                val subtitle = program?.let {
                                    (string(R.string.live_channel_epg_playing_now_title).emphasize() +
                                            string(it.startTime.toDateInterval(it.endTime).format()).prefixPipe())
                                            .asText(context)
                                            .toString()
                                }

                                spot.copy(
                                        description = title,
                                        punchline = subtitle
                                )
                            }
                }
                is EpisodeModel -> getPositionFlow(spot).map { position -> spot.copy(position = position) }
                is LiveEventModel -> combine(liveEventTicker, liveEventRepository.get(spot.id, listId)) { _, live -> live }
                else -> flowOf(spot)
            }

    protected val EpisodeModel.contentDescriptionFlow: StateFlow<TextResource>
        get() {
            val episode = this
            // mapLatest drops a description still being built when a newer position arrives.
            return getPositionFlow(episode)
                    .mapLatest { position ->
                        episode.copy(position = position).getContentDescription()
                    }
                    .stateIn(
                            coroutineScope,
                            SharingStarted.WhileSubscribed(),
                            episode.getContentDescription()
                    )
        }

    val SpotModel.contentDescriptionFlow: StateFlow<TextResource>
        get() {
            val spot = this
            // The smart cast selects the EpisodeModel extension above, so episodes get a
            // position-aware description; other spots get a fixed one.
            return if (spot is EpisodeModel)
                spot.contentDescriptionFlow
            else MutableStateFlow(spot.getContentDescription())
        }
}
