/*
 * Shows downloaded content in a RecyclerView. Each row gets its own episode-item binding, and its
 * SimpleDownloadViewModelItem is attached through the viewModel variable. Through
 * DeleteableItemAdapter it marks its rows as deletable.
 */
package dk.dr.radio.ui.mycontent.mydownloads

import dk.dr.radio.BR
import android.view.LayoutInflater
import android.view.ViewGroup

import dk.dr.radio.core.ui.recyclerview.DeleteableItemAdapter
import dk.dr.radio.databinding.MyDownloadEpisodeItemBinding

import io.brivafen.mvvm.list.SimpleViewModelListAdapter

class DownloadAdapter : SimpleViewModelListAdapter<SimpleDownloadViewModelItem, MyDownloadEpisodeItemBinding>(),
                        DeleteableItemAdapter {
    // Generated data binding variable id of the item view model
    override val itemViewModelBindingVarId = BR.viewModel

    /**
     * Every view type counts as deleteable, whatever viewType is passed.
     */
    override fun isViewTypeDeleteable(viewType: Int): Boolean = true

    override fun inflateView(inflater: LayoutInflater, parent: ViewGroup, viewType: Int): MyDownloadEpisodeItemBinding =
        MyDownloadEpisodeItemBinding.inflate(inflater, parent, false)
}
