/*
 * Loads one episode's page in the background and turns its index points into track rows for the
 * bound list. Selecting a row sends the episode id and that track's start second to the command
 * handler. The screen observes tracksItemList through data binding.
 */
package dk.dr.radio.ui.episode.tracks

import android.os.Parcelable

import dk.dr.radio.BR
import dk.dr.radio.api.Result
import dk.dr.radio.audioplayer.model.IndexPointType
import dk.dr.radio.core.ui.DRViewModel
import dk.dr.radio.repository.episode.EpisodeRepository
import dk.dr.radio.ui.episode.TrackItemVM

import io.brivafen.utils.bind

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.launch

import org.koin.core.component.inject

class TracksOverviewViewModel(
    val episodeId: String,
) : DRViewModel<TracksOverviewViewModel.Commands>() {

    private val episodeRepository: EpisodeRepository by inject()

    /**
     * Nullable until a state is stored here. Nothing in this class reads it.
     */
    var recyclerViewState: Parcelable? = null

    fun onNavigateBack() {
        // Like every command call here, this is skipped while no handler is attached.
        commandHandler?.navigateBack()
    }

    init {
        launch {
            // Any result other than Success leaves the list untouched and empty.
            val episodePage = (episodeRepository.getEpisodePage(episodeId) as? Result.Success)?.value
            if (episodePage != null) {
                // A missing item list gives an empty list rather than null.
                tracksItemList = episodePage.indexPoints.items?.map { item ->
                    val trackSecond = TimeUnit.MILLISECONDS.toSeconds(item.offsetMilliseconds ?: 0L)
                    // startPoint keeps the full milliseconds, while the selection callback uses
                    // the rounded-down seconds.
                    TrackItemVM(
                        title = item.title,
                        startPoint = item.offsetMilliseconds ?: 0L,
                        onSelected = {
                            commandHandler?.onProgramStartRequested(episodeId, trackSecond.toInt())
                        },
                        subtitle = item.description ?: "",
                        type = IndexPointType.TRACK
                    )
                } ?: emptyList()
            }
        }
    }

    // The data binding field notified on change (the tracks screen binding observes it)
    var tracksItemList by bind(emptyList<TrackItemVM>(), BR.tracksItemList)

    interface Commands {
        fun onProgramStartRequested(episodeId: String, startSecond: Int)
        fun navigateBack()
    }
}
