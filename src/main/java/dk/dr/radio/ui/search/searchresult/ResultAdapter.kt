/*
 * Maps each search result item view model to a view type number, and that number to a data-binding
 * layout. It also tells the deletable-item contract which of those layouts can be deleted.
 * getItemViewType picks the number for a position, and inflateView and isViewTypeDeleteable both
 * act on that number, so all three methods must agree on the companion constants. Items of an
 * unlisted class throw NotImplementedError rather than falling back to some layout.
 */
package dk.dr.radio.ui.search.searchresult

import dk.dr.radio.BR
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.ViewDataBinding

import dk.dr.radio.core.ui.episode.SimpleEpisodeItemViewModel
import dk.dr.radio.core.ui.recyclerview.DeleteableItemAdapter
import dk.dr.radio.core.ui.recyclerview.SpinnerItemViewModel
import dk.dr.radio.core.ui.series.SimpleSeriesItemViewModel
import dk.dr.radio.databinding.SearchHeaderItemBinding
import dk.dr.radio.databinding.SimpleEpisodeItemBinding
import dk.dr.radio.databinding.SimpleEpisodeItemDeleteableBinding
import dk.dr.radio.databinding.SimpleSeriesItemBinding
import dk.dr.radio.databinding.SimpleSeriesItemDeleteableBinding
import dk.dr.radio.databinding.SpinnerItemBinding
import dk.dr.radio.ui.search.searchresult.itemmodel.DeletableEpisodeItemViewModel
import dk.dr.radio.ui.search.searchresult.itemmodel.DeletableSeriesItemViewModel
import dk.dr.radio.ui.search.searchresult.itemmodel.HeaderItemViewModel

import io.brivafen.mvvm.list.ItemViewModel
import io.brivafen.mvvm.list.SimpleViewModelListAdapter

import kotlin.NotImplementedError

class ResultAdapter(
): SimpleViewModelListAdapter<ItemViewModel, ViewDataBinding>(), DeleteableItemAdapter {
    companion object{
        /**
         * These view type numbers are shared by getItemViewType, inflateView and
         * isViewTypeDeleteable, so a new number needs a branch in each of them.
         */
        private const val typeHeader = 0
        private const val typeSeries = 1
        private const val typeEpisode = 2
        private const val typeSeriesDeletable = 3
        private const val typeEpisodeDeletable = 4
        private const val typeSpinner = 5
    }
    // Data binding variable id the item view model is bound to
    override val itemViewModelBindingVarId: Int = BR.viewModel

    /**
     * Inflates without attaching to the parent, leaving that to the RecyclerView. A number with no
     * branch throws instead of returning a layout.
     */
    override fun inflateView(inflater: LayoutInflater, parent: ViewGroup, viewType: Int): ViewDataBinding {
        return when(viewType){
            typeSeries -> SimpleSeriesItemBinding.inflate(inflater,parent,false)
            typeEpisode -> SimpleEpisodeItemBinding.inflate(inflater, parent, false)
            typeSeriesDeletable -> SimpleSeriesItemDeleteableBinding.inflate(inflater, parent, false)
            typeEpisodeDeletable -> SimpleEpisodeItemDeleteableBinding.inflate(inflater, parent, false)
            typeHeader -> SearchHeaderItemBinding.inflate(inflater,parent,false)
            typeSpinner -> SpinnerItemBinding.inflate(inflater,parent,false)
            else-> throw NotImplementedError("viewType not implemented!")
        }
    }

    override fun getItemViewType(position: Int): Int {
        // The order of the checks matters. DeletableEpisodeItemViewModel and
        // DeletableSeriesItemViewModel extend the search view models, which extend the simple
        // ones, so the deletable classes must be tested first or they would get the plain layout.
        return when(getItem(position)){
            is DeletableEpisodeItemViewModel -> typeEpisodeDeletable
            is DeletableSeriesItemViewModel -> typeSeriesDeletable
            is SimpleSeriesItemViewModel -> typeSeries
            is SimpleEpisodeItemViewModel -> typeEpisode
            is HeaderItemViewModel -> typeHeader
            is SpinnerItemViewModel -> typeSpinner
            else-> throw NotImplementedError("viewType not added")
        }
    }

    override fun isViewTypeDeleteable(viewType: Int): Boolean {
        // Only the two deletable layouts report true; headers, spinners and plain rows do not.
        return viewType == typeSeriesDeletable || viewType == typeEpisodeDeletable
    }
}
