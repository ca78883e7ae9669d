/*
 * A collection item shown as a column. bind passes the object itself to the feed_item__column
 * layout. The swipe and divider hooks take the adapter and a position, and all of them default to
 * inert values: 0, a no-op or DrawableResource.NONE.
 */
package dk.dr.radio.core.ui.model

import androidx.recyclerview.widget.RecyclerView

import dk.dr.radio.BR
import dk.dr.radio.R
import dk.dr.radio.core.ui.BaseItemViewModel
import dk.dr.radio.resource.DrawableResource

import me.tatarka.bindingcollectionadapter2.ItemBinding

interface ColumnItemViewModel : CollectionItemViewModel {

	fun onSwipeDirections(adapter: RecyclerView.Adapter<out RecyclerView.ViewHolder>, position: Int): Int {
		return 0
	}

	/**
	 * The default ignores the swipe and never calls canceller.
	 */
	fun onItemSwiped(adapter: RecyclerView.Adapter<out RecyclerView.ViewHolder>, position: Int, direction: Int, canceller: Runnable): Unit = Unit

	fun onItemSwipeTarget(adapter: RecyclerView.Adapter<out RecyclerView.ViewHolder>, position: Int): Int {
		return 0
	}

	fun onItemSwipeUnderlyingTarget(adapter: RecyclerView.Adapter<out RecyclerView.ViewHolder>, position: Int): Int {
		return 0
	}

	fun onItemDivider(adapter: RecyclerView.Adapter<out RecyclerView.ViewHolder>, position: Int): DrawableResource {
		return DrawableResource.NONE
	}

	override fun bind(itemBinding: ItemBinding<in BaseItemViewModel>) {
		itemBinding.clearExtras()
		// Unlike row items, which bind a layout under BR.ignored, this binds under BR.viewModel,
		// so the layout receives this object.
		itemBinding[BR.viewModel] = R.layout.feed_item__column
	}

}
