/*
 * Binds each hero item view model to the viewModel variable of a PodcastHeroItemBinding row. Rows
 * are inflated without attaching to the parent, because the list itself places them.
 */
package dk.dr.radio.ui.feedscreen.podcast

import dk.dr.radio.BR
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.ViewDataBinding

import dk.dr.radio.databinding.PodcastHeroItemBinding

import io.brivafen.mvvm.list.ItemViewModel
import io.brivafen.mvvm.list.SimpleViewModelListAdapter

class HeroItemAdapter : SimpleViewModelListAdapter<ItemViewModel, ViewDataBinding>() {
    override val itemViewModelBindingVarId: Int = BR.viewModel

    override fun inflateView(
        inflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): ViewDataBinding = PodcastHeroItemBinding.inflate(inflater, parent, false)
}
