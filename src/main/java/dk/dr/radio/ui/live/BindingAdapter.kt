/*
 * Data binding adapters for the live screen. One switches a TextView between semibold and regular
 * fonts. The other loads item view models into a RecyclerView and, once rows are inserted, scrolls
 * to a requested position. It first compares the incoming items with the adapter's current list,
 * so repeated bindings with unchanged items do nothing.
 */
package dk.dr.radio.ui.live

import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import dk.dr.radio.R
import dk.dr.radio.core.ui.recyclerview.setRecyclerViewItems
import io.brivafen.mvvm.list.ItemViewModel
import io.brivafen.mvvm.list.SimpleViewModelListAdapter

@BindingAdapter("isSelected")
fun TextView.isSelected(selected: Boolean) {
    if (selected) {
        typeface = ResourcesCompat.getFont(context, R.font.dr_publik_semibold)
    } else {
        typeface = ResourcesCompat.getFont(context, R.font.dr_publik_regular)
    }
}

@BindingAdapter("scrollToPositionInRecyclerView")
fun RecyclerView.setPositionInRecyclerView(container: EPGListWPositionContainer) {
    val scrollToPositionInRecyclerView = container.position
    val items = container.items
    val layoutManager = layoutManager
    // Skip rebinding when the adapter already shows the same items with the same content
    val adapterItems = (adapter as? SimpleViewModelListAdapter<ItemViewModel, *>)?.currentList
    // Lists count as equal only when their sizes match and each pair at the same index passes both
    // the identity and the content check. For example, three entries where one title differs still
    // trigger a rebind.
    val isEqualsList = if (adapterItems != null && adapterItems.size == container.items.size) {
        adapterItems
                .zip(container.items)
                .all { (oldItem, newItem) -> oldItem.isSameItemAs(newItem) && oldItem.isSameContentAs(newItem) }
    } else false
    if (isEqualsList) return
    // Items are set only for a LinearLayoutManager, because the scroll below casts to that type.
    if (layoutManager !is LinearLayoutManager) return
    setRecyclerViewItems(this, items)
    // Position 0 needs no scroll. The scroll waits until the adapter reports inserted rows, and
    // the observer then unregisters itself, so it fires only once per binding.
    if (scrollToPositionInRecyclerView > 0 && adapter != null) adapter?.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            val layoutManager = layoutManager as LinearLayoutManager
            layoutManager.scrollToPositionWithOffset(scrollToPositionInRecyclerView, 0)
            adapter?.unregisterAdapterDataObserver(this)
            super.onItemRangeInserted(positionStart, itemCount)
        }
    })
}
