/*
 * Wires RecyclerView behaviour from layout attributes: item lists, a divider, swipe-to-delete, a
 * linear layout manager whose saved state binds two ways, and two-way binding of an item
 * animator's direction; an extension adds end-of-list paging. Several steps rely on earlier setup.
 * items needs a SimpleViewModelListAdapter already set, state restore needs a layout manager, and
 * addOnScrolledToEnd needs a LinearLayoutManager.
 */
package dk.dr.radio.core.ui.recyclerview

import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.os.Parcelable
import android.view.View

import androidx.databinding.BindingAdapter
import androidx.databinding.InverseBindingAdapter
import androidx.databinding.InverseBindingListener
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import dk.dr.radio.R

import io.brivafen.mvvm.list.ItemViewModel
import io.brivafen.mvvm.list.SimpleViewModelListAdapter

/**
 * The adapter must already be a SimpleViewModelListAdapter, or the cast throws.
 */
@BindingAdapter("items")
fun setRecyclerViewItems(recyclerView: RecyclerView, items: List<ItemViewModel>) {
    (recyclerView.adapter as SimpleViewModelListAdapter<ItemViewModel, ViewDataBinding>).submitList(items)
}

@BindingAdapter("dividerDecorator")
fun setRecyclerViewDividerDecorator(recyclerView: RecyclerView, resource: Drawable) {
    recyclerView.addItemDecoration(DRDivider(resource))
}

/**
 * Allows only a swipe toward START, and only for view types the adapter marks deleteable; dragging
 * is off. A swipe passes the holder's adapter position to deleteItemCallback, which is expected to
 * remove or rebind that item.
 */
@BindingAdapter("itemTouchHelper")
fun setItemTouchDeleteHelper(recyclerView: RecyclerView, deleteItemCallback: (Int) -> Unit) {
    ItemTouchHelper(object : ItemTouchHelper.Callback() {

        override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
            val adapter = recyclerView.adapter
            val dragFlags = 0
            val swipeFlags = when{
                adapter is DeleteableItemAdapter && adapter.isViewTypeDeleteable(viewHolder.itemViewType) -> ItemTouchHelper.START
                else -> 0
            }
            return makeMovementFlags(dragFlags, swipeFlags)
        }

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
            deleteItemCallback(viewHolder.adapterPosition)
        }

        override fun onChildDraw(
            c: Canvas, recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder,
            dX: Float, dY: Float, actionState: Int, isCurrentlyActive: Boolean
        ) {
            // super isn't called, so instead of the whole row only the child with id container
            // slides, and the rest of the row stays put.
            viewHolder.itemView.findViewById<View>(R.id.container)?.translationX = dX
        }
        override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
            super.clearView(recyclerView, viewHolder)
            // Resets the container's offset when a swipe ends or is cancelled, since recycled
            // holders would otherwise keep it.
            viewHolder.itemView.findViewById<View>(R.id.container)?.translationX = 0f
        }
        override fun onMove(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder,
            target: RecyclerView.ViewHolder
        ): Boolean {
            return false
        }
    }).attachToRecyclerView(recyclerView)
}


/**
 * The layout manager is created only once, so a later orientation value has no effect; a non-null
 * saved state is restored on every call.
 */
@BindingAdapter(value = ["orientation", "restoreLayoutState"])
fun setLinearLayoutManager(
    recyclerView: RecyclerView, @RecyclerView.Orientation orientation: Int,
    parcelable: Parcelable?
) {
    if(recyclerView.layoutManager == null){
        recyclerView.layoutManager =
            LinearLayoutManager(recyclerView.context, orientation, false)
    }
    parcelable?.let { setLayoutManagerState(recyclerView, it) }
}
@BindingAdapter("restoreLayoutState")
fun setLayoutManagerState(recyclerView: RecyclerView, layoutState: Parcelable?) {
    layoutState?.let {
        recyclerView.layoutManager?.onRestoreInstanceState(it)
    }
}
/**
 * Returns null when there is no layout manager.
 */
@InverseBindingAdapter(attribute = "restoreLayoutState")
fun getLayoutManagerState(recyclerView: RecyclerView): Parcelable? {
    return recyclerView.layoutManager?.onSaveInstanceState()
}
/**
 * The state is saved and pushed back each time scrolling settles, so the bound Parcelable holds
 * the position as of the last rest.
 */
@BindingAdapter(value = ["restoreLayoutStateAttrChanged"])
fun setLayoutManagerStateListener(
    recyclerView: RecyclerView,
    listener: InverseBindingListener
) {
    recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(view: RecyclerView, newState: Int) {
            when (newState) {
                RecyclerView.SCROLL_STATE_IDLE -> {
                    listener.onChange()
                }
            }
        }
    })
}

/**
 * Fires onScrolledToEnd when scrolling settles within 5 items of the end; the callback returns
 * whether a load is now running. While it is, no further calls are made until itemCount exceeds
 * the last count seen. Example: 40 items, 8 visible, first visible 28 gives 40 - 8 = 32 <= 33, so
 * it fires. With no items it never fires.
 */
fun RecyclerView.addOnScrolledToEnd(onScrolledToEnd: (totalItemCount: Int) -> Boolean) {
    var loading = true
    var previousTotal = 0
    val VISIBLE_THRESHOLD = 5
    addOnScrollListener(object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            when (newState) {
                RecyclerView.SCROLL_STATE_IDLE -> {
                    val layoutManager = this@addOnScrolledToEnd.layoutManager as LinearLayoutManager
                    val visibleItemCount = layoutManager.childCount
                    val totalItemCount = layoutManager.itemCount
                    val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
                    if (loading && totalItemCount > previousTotal) {
                        loading = false
                        previousTotal = totalItemCount
                    }
                    if (!loading && (totalItemCount - visibleItemCount)
                        <= (firstVisibleItem + VISIBLE_THRESHOLD)
                    ) {
                        loading = onScrolledToEnd(totalItemCount)
                    }
                }
            }
        }
    })
}

/**
 * The change listener fires when the animator reports an animation done; this does nothing unless
 * the item animator is a RecyclerViewPageishItemAnimator.
 */
@BindingAdapter(value = ["selectedDirectionAttrChanged"])
fun setTabLayoutSelectedDirectionListener(
    recyclerView: RecyclerView,
    listener: InverseBindingListener
) {
    val animator = recyclerView.itemAnimator
    if (animator is RecyclerViewPageishItemAnimator) {
        animator.setAnimationDoneListener { listener.onChange() }
    }
}


@BindingAdapter(value = ["selectedDirection"])
fun setTabLayoutSelectedDirection(recyclerView: RecyclerView, direction: Int) {
    val animator = recyclerView.itemAnimator
    if (animator is RecyclerViewPageishItemAnimator) {
        animator.animationDirection = direction
    }
}

/**
 * The getter reports 0 whatever was set, so after each finished animation the bound direction is
 * written back as 0.
 */
@InverseBindingAdapter(attribute = "selectedDirection")
fun getTabLayoutSelectedDirection(recyclerView: RecyclerView): Int {
    return 0
}
