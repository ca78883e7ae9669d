/*
 * Shows the track list for one episode. The episode is looked up by the id in the fragment args,
 * and each of its index points becomes a track row. Clicking a row asks the audio service to play
 * the episode from that point's offset. The row list is a lazily started state flow that holds an
 * empty list until the lookup emits.
 */
package dk.dr.radio.ui.episode.tracks

import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import dk.dr.radio.BR
import dk.dr.radio.R
import dk.dr.radio.business.episode.EpisodeManager
import dk.dr.radio.business.episode.EpisodeModel
import dk.dr.radio.core.DRViewModel2
import dk.dr.radio.core.navigateUp
import dk.dr.radio.core.ui.model.CollectionItemViewModel
import dk.dr.radio.core.ui.model.ColumnItemViewModel
import dk.dr.radio.extension.DEFAULT_WHILE_SUBSCRIBED
import dk.dr.radio.media.AudioServiceConnection
import dk.dr.radio.resource.DrawableResource
import dk.dr.radio.resource.string
import dk.dr.radio.ui.component.DividerResources
import dk.dr.radio.ui.episode.TrackItemVM
import io.brivafen.mvvm.list.ItemViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.stateIn
import me.tatarka.bindingcollectionadapter2.ItemBinding

class TracksOverviewScreenViewModel(args: TracksOverviewFragmentArgs, private val episodeManager: EpisodeManager, private val audioServiceConnection: AudioServiceConnection) : DRViewModel2(), ColumnItemViewModel {
    /**
     * Clicking the header row navigates up.
     */
    override val title: MutableStateFlow<CollectionItemViewModel.TitleItemViewModel> = MutableStateFlow(CollectionItemViewModel.TitleItemViewModel(string(R.string.episode_track_header_label), onClick = { navigateUp() }))
    /**
     * The lookup runs only once the flow is collected, and it runs in viewModelScope.
     */
    override val items:StateFlow<List<ItemViewModel>> = flow {
        // On a failed lookup the error is printed and an empty list is emitted
        val model = episodeManager.getEpisode(args.episodeId).getOrError {
            it.print()
            emit(emptyList())
        }
        // A missing model ends the flow, so the empty list stays as the state.
        if(model == null) return@flow
        // Each row's click captures the model and its own offset, so a point at 90000 ms starts
        // playback 90 seconds in.
        emit(model.indexPoints.map{ point -> TrackItemVM(point.header, point.offsetMilliSec, {onProgramStartRequested(model, point.offsetMilliSec)}, point.body, point.type)})
    }.stateIn(viewModelScope, SharingStarted.DEFAULT_WHILE_SUBSCRIBED, emptyList())
    /**
     * Every row uses the same layout, bound through the viewModel variable.
     */
    override val itemBinding = ItemBinding.of<ItemViewModel>(BR.viewModel, R.layout.episode_track_item)
    /**
     * The adapter and position are ignored, so every row gets the primary divider.
     */
    override fun onItemDivider(adapter: RecyclerView.Adapter<out RecyclerView.ViewHolder>, itemPosition: Int): DrawableResource = DividerResources.PRIMARY

    internal fun onProgramStartRequested(episodeModel: EpisodeModel, playHead: Long) {
        // The start position goes in the extras under "PREPARE_FROM", and the episode URN is the
        // media id.
        audioServiceConnection.transportControls.playFromMediaId(episodeModel.episodeUrn, bundleOf("PREPARE_FROM" to playHead))
    }
}
