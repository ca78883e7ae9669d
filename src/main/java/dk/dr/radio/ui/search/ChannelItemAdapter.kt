/*
 * List adapter that binds each item view model to the layout's viewModel variable. It inflates a
 * small or regular channel item layout depending on the flag fixed at construction. The viewType
 * is ignored, so every row uses the same layout.
 */
package dk.dr.radio.ui.search

import dk.dr.radio.BR
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import dk.dr.radio.databinding.ChannelItemBinding
import dk.dr.radio.databinding.ChannelItemSmallBinding
import io.brivafen.mvvm.list.ItemViewModel
import io.brivafen.mvvm.list.SimpleViewModelListAdapter

class ChannelItemAdapter(
    private val smallIcon: Boolean = false
) : SimpleViewModelListAdapter<ItemViewModel, ViewDataBinding>(){

    override val itemViewModelBindingVarId: Int = BR.viewModel

    override fun inflateView(inflater: LayoutInflater, parent: ViewGroup, viewType: Int): ViewDataBinding  =
            if(smallIcon) ChannelItemSmallBinding.inflate(inflater, parent, false)
            else ChannelItemBinding.inflate(inflater, parent, false)

}
