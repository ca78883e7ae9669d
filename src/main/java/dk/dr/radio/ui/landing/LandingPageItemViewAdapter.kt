/*
 * Shows landing-page items in a RecyclerView. It inflates one LandingPageItemBinding per row and
 * leaves it to the base adapter to bind each LandingItemViewModel. It also tells an item's view
 * model when that row's view leaves the window.
 */
package dk.dr.radio.ui.landing

import dk.dr.radio.BR
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import dk.dr.radio.databinding.LandingPageItemBinding
import io.brivafen.mvvm.list.SimpleViewModelListAdapter

class LandingPageItemViewAdapter : SimpleViewModelListAdapter<LandingItemViewModel, LandingPageItemBinding>(){

    // Data binding variable id of the item view model
    override val itemViewModelBindingVarId: Int = BR.viewModel

    /**
     * The parent is passed only for layout parameters; attachToParent is false because
     * RecyclerView attaches rows itself.
     */
    override fun inflateView(
        inflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): LandingPageItemBinding = LandingPageItemBinding.inflate(inflater, parent, false)

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        // The position is NO_POSITION when the item has been removed or the data changed before
        // the next layout. The check keeps getItem from being called with an invalid index.
        val position = holder.adapterPosition
        if (position != RecyclerView.NO_POSITION) getItem(position).onDetach()
    }
}
