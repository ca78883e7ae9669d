package dk.dr.radio.ui.episode.tracks

import android.os.Parcelable

import dk.dr.radio.api.PlaybackHelper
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
    private val playbackHelper: PlaybackHelper by inject()

    var recyclerViewState: Parcelable? = null

    fun onNavigateBack() {
        commandHandler?.navigateBack()
    }

    init {
        launch {
            episodeRepository.getEpisode(episodeId)
            val episodePage = episodeRepository.getEpisodePage(episodeId)
            if (episodePage != null) {
                // A null indexPoints or items list yields an empty list. A null page leaves the
                // current list as it was.
                tracksItemList = episodePage.indexPoints?.items?.map { item ->
                    val trackSecond = TimeUnit.MILLISECONDS.toSeconds(item.offsetMilliseconds ?: 0L)
                    // Offsets are truncated to whole seconds, so 90500 ms gives 90. A missing
                    // offset counts as the episode start.
                    TrackItemVM(
                        title = item.title,
                        performer = item.description ?: "",
                        offsetInSec = trackSecond,
                        onClickItem = {
                            commandHandler?.onProgramStartRequested(episodeId, it.toInt())
                        },
                        isMusicPlaying = false
                    )
                } ?: emptyList()
            }
        }
    }

    // 78 is the data binding variable id notified on change
    var tracksItemList by bind(emptyList<TrackItemVM>(), 78)

    /**
     * Implemented by the screen. Every call is skipped while no command handler is attached.
     */
    interface Commands {
        fun onProgramStartRequested(episodeId: String, startSecond: Int)
        fun navigateBack()
    }
}
