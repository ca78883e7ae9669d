/*
 * Builds the player's list of index points (tracks and other entries) for whatever is playing, and
 * marks which one is current. Each time the retry trigger fires, `items` rebuilds a pipeline that
 * combines playback state, a position tick, stream info and the index points fetched for the
 * current media id. Live content is matched against wall-clock time inside the stream window.
 * Other content is matched against the playback position in milliseconds. A fetch error becomes a
 * single retry/report item, and an empty result becomes a placeholder item.
 */
package dk.dr.radio.ui.player

import android.os.SystemClock
import dk.dr.radio.R
import dk.dr.radio.core.DRViewModel2
import dk.dr.radio.core.ui.model.FullscreenActionItemViewModel
import dk.dr.radio.extension.DEFAULT_WHILE_SUBSCRIBED
import dk.dr.radio.kotlin.retryFlow
import dk.dr.radio.media.AudioServiceConnection
import dk.dr.radio.media.extension.id
import dk.dr.radio.repository2.IndexPointsRepository
import dk.dr.radio.repository2.model.ChannelIndexPointModel
import dk.dr.radio.repository2.model.IndexPointModel
import dk.dr.radio.resource.string
import dk.dr.radio.ui.root.ContentPlayingItemViewModel
import dk.dr.radio.ui.usecase.ReportErrorUseCase
import io.brivafen.mvvm.list.ItemViewModel
import java.time.OffsetDateTime
import java.time.ZoneId
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import me.tatarka.bindingcollectionadapter2.ItemBinding
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

@FlowPreview
@Suppress("EXPERIMENTAL_API_USAGE")
class IndexPointsViewModel(
    private val indexPointsRepo: IndexPointsRepository,
    private val audioServiceConnection: AudioServiceConnection,
) : DRViewModel2() {

    /**
     * Created with this view model as its parameter, and invoked from the report action of the
     * error item.
     */
    private val reportErrorUseCase: ReportErrorUseCase by inject { parametersOf(this) }

    /**
     * Shared placeholder shown when nothing qualifies, or when live content lacks the times needed
     * to place entries.
     */
    private val emptyItem by lazy {
        FullscreenActionItemViewModel(
            string(R.string.player_play_list_empty_header),
            string(R.string.player_play_list_empty_body),
        )
    }

    /**
     * Calling dispatchRetry on this makes `items` restart its whole pipeline, because
     * transformLatest cancels the previous one.
     */
    private val retrier = retryFlow()
    /**
     * Emits the window position, then, while playing, a corrected position. For example, a window
     * position of 60000 ms stamped at elapsedRealtime 1000 and read at 4000 gives 63000. Both the
     * playback state and stream info restart it.
     */
    private val positionTick = audioServiceConnection.playbackState.distinctUntilChanged().transformLatest { playbackState ->
        emitAll(audioServiceConnection.streamInfo.filterNotNull().transformLatest { streamInfo ->
            emit(streamInfo.windowPosition.toMillis())

            // position tick if currently playing
            if (playbackState.isPlaying) {
                // correct ticks based on offset
                emit(SystemClock.elapsedRealtime() - streamInfo.timeStamp + streamInfo.windowPosition.toMillis())
            }
        })
    }

    /**
     * Only these two item types are bound; any other ItemViewModel gets no layout.
     */
    val itemBinding = ItemBinding.of<ItemViewModel> { itemBinding, _, item ->
        when (item) {
            // 91 is the data binding variable id for the item view model
            is ContentPlayingItemViewModel -> itemBinding.set(91, R.layout.player_fullscreen_play_list_item)
            is FullscreenActionItemViewModel -> item.bind(itemBinding)
        }
    }

    val items: StateFlow<List<ItemViewModel>> = retrier.transformLatest {
        // get playback state
        val playbackState = audioServiceConnection.playbackState
        // Starts as null so combine can emit before any stream info arrives.
        val streamInfo = audioServiceConnection.streamInfo.stateIn(viewModelScope, SharingStarted.DEFAULT_WHILE_SUBSCRIBED, null)

        // Skips metadata without an id, and a new id cancels the previous fetch.
        val indexPoints = audioServiceConnection.nowPlaying.mapNotNull { it.takeIf { it.id.isNullOrEmpty().not() } }.transformLatest { metadata ->
            // convert the result to a wrapped results type
            emitAll(indexPointsRepo.getIndexPoints(metadata.id!!).map<_, Pair<List<IndexPointModel>, Throwable?>> { it to null }.catch {
                // Errors are carried as a value, so combine keeps running and can show the error
                // item.
                emit(emptyList<IndexPointModel>() to it)
            })
        }

        emitAll(combine(playbackState, positionTick, streamInfo, indexPoints) { state, position, streamInfo, (indexPointModels, error) ->
            error?.let {
                // Any fetch error replaces the whole list with one item offering retry and report.
                return@combine listOf(FullscreenActionItemViewModel(it, { retrier.dispatchRetry() }, { reportErrorUseCase() }))
            }

            // Live is decided by the first model's type alone, so an empty list counts as not
            // live.
            val isLive = indexPointModels.firstOrNull() is ChannelIndexPointModel
            if (isLive && (streamInfo?.currentTime == null || streamInfo?.windowStartTime == null)) return@combine listOf(emptyItem)

            val now = streamInfo?.currentTime?.let { OffsetDateTime.ofInstant(it, ZoneId.of("Europe/Copenhagen")) }


            // Iterating newest-first means the latest matching entry claims current. This flag
            // keeps every earlier entry from also being current, and the final asReversed restores
            // the original order.
            var currentHasBeenAssigned = false
            val items = indexPointModels.asReversed().filter {
                // Live lists keep entries played after the window start, while other lists keep
                // only entries with an offset.
                if (isLive && streamInfo != null) it.playedTime!!.toInstant().isAfter(streamInfo.windowStartTime)
                else it.offset != null
            }.map {
                val current = if (isLive) {
                    when (it.type) {
                        IndexPointModel.TypeModel.TRACK -> now!!.isAfter(it.playedTime) && now.isBefore(it.playedTime!!.plus(it.duration)) && currentHasBeenAssigned.not()
                        else -> now!!.isAfter(it.playedTime) && currentHasBeenAssigned.not()
                    }
                } else {
                    when (it.type) {
                        // A track is current from one second before its offset until offset plus
                        // duration, defaulting to 10000 ms. For example, offset 30000 and duration
                        // 20000 give 29000 < position < 50000.
                        IndexPointModel.TypeModel.TRACK -> position > it.offset!!.toMillis() - 1000 && position < it.offset!!.plusMillis(it.duration?.toMillis() ?: 10000).toMillis() && currentHasBeenAssigned.not()
                        else -> position > it.offset!!.toMillis() && currentHasBeenAssigned.not()
                    }
                }

                if (current) currentHasBeenAssigned = true

                ContentPlayingItemViewModel(audioServiceConnection, streamInfo?.windowStartTime, it, current, state.isPlaying)
            }.asReversed()

            // Filtering can empty the list, so the placeholder is shown instead.
            when (items.isEmpty()) {
                true -> listOf(emptyItem)
                else -> items
            }
        })
    }.stateIn(viewModelScope, SharingStarted.DEFAULT_WHILE_SUBSCRIBED, emptyList())
}
