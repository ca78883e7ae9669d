/*
 * Adapts episode tracks, binding each TrackItemVM into an inflated EpisodeTrackItemBinding through
 * the viewModel binding variable.
 */
package dk.dr.radio.ui.episode

import dk.dr.radio.BR
import android.view.LayoutInflater
import android.view.ViewGroup
import dk.dr.radio.databinding.EpisodeTrackItemBinding
import io.brivafen.mvvm.list.SimpleViewModelListAdapter

class TracksAdapter : SimpleViewModelListAdapter<TrackItemVM, EpisodeTrackItemBinding>() {
    /**
     * Passes false so inflation does not attach the view to the parent, leaving that to the list.
     */
    override fun inflateView(
        inflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): EpisodeTrackItemBinding = EpisodeTrackItemBinding.inflate(inflater, parent, false)

    // Data binding variable id of the item view model
    override val itemViewModelBindingVarId: Int = BR.viewModel
}
