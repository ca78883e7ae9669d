package dk.dr.radio.ui.feedscreen.podcast

import dk.dr.radio.BR
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import dk.dr.radio.databinding.PodcastSimpleItemBinding
import io.brivafen.mvvm.list.ItemViewModel
import io.brivafen.mvvm.list.SimpleViewModelListAdapter

/** Adapter class for the list of items on the Podcast page. */
class PodcastItemAdapter :
  SimpleViewModelListAdapter<ItemViewModel, ViewDataBinding>() {
  // Binding variable id of the item view model in the item layout
  override val itemViewModelBindingVarId: Int = BR.viewModel

  /**
   * Every view type inflates the same layout. attachToRoot is false because the list attaches the
   * row itself.
   */
  override fun inflateView(
            inflater: LayoutInflater,
            parent: ViewGroup,
            viewType: Int
          ): ViewDataBinding =
          PodcastSimpleItemBinding.inflate(inflater, parent, false)

}
