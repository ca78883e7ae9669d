/*
 * Data-binding adapters for ViewPager2. Padding and clipping attributes are applied to the pager's
 * internal RecyclerView, its first child. The adapter binding reuses or creates a
 * BindingRecyclerViewAdapter and, when a diff config is available, feeds it an
 * AsyncDiffObservableList kept in a view tag, so successive item lists are diffed against each
 * other. currentItem is two-way: the setter moves the page, and the listener adapter registers a
 * page-change callback, tracked in a view tag, that fires the inverse binding when scrolling
 * settles. The inverse adapter then reads the position back.
 */
package dk.dr.radio.databinding

import androidx.core.view.get
import androidx.databinding.BindingAdapter
import androidx.databinding.InverseBindingAdapter
import androidx.databinding.InverseBindingListener
import androidx.databinding.adapters.ListenerUtil
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import dk.dr.radio.R
import me.tatarka.bindingcollectionadapter2.collections.AsyncDiffObservableList
import io.brivafen.mvvm.list.ItemViewModel
import io.brivafen.mvvm.list.SimpleDiffItemCallback
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter
import me.tatarka.bindingcollectionadapter2.ItemBinding
import kotlin.math.roundToInt
import kotlin.ranges.coerceAtLeast

@BindingAdapter("innerPaddingStart",
        "innerPaddingTop",
        "innerPaddingEnd",
        "innerPaddingBottom",
        "innerPadding",
        "innerPaddingAsPercentage",
        "innerClipChildren",
        "innerClipToPadding",
        requireAll = false)
fun ViewPager2.setInnerPadding(innerPaddingStart: Float?,
                               innerPaddingTop: Float?,
                               innerPaddingEnd: Float?,
                               innerPaddingBottom: Float?,
                               innerPadding: Float?,
                               innerPaddingAsPercentage: Boolean,
                               innerClipChildren: Boolean?,
                               innerClipToPadding: Boolean?) {

    // this[0] is the pager's internal RecyclerView. The uniform value is set first, and the
    // relative call below then overwrites it side by side.
    if (innerPadding != null) {
        (this[0] as RecyclerView).setPadding(
                innerPadding.roundToInt(),
                innerPadding.roundToInt(),
                innerPadding.roundToInt(),
                innerPadding.roundToInt()
        )
    }
    // Percentage mode multiplies every side by the display width, top and bottom included: 0.1 on
    // a 1080 px wide display gives 108 px. Null sides become 0 there, which discards innerPadding.
    // Otherwise null sides keep the current padding, including any innerPadding just applied.
    if (innerPaddingAsPercentage) {
        val widthPixels = resources.displayMetrics.widthPixels
        (this[0] as RecyclerView).setPaddingRelative(
                ((innerPaddingStart ?: 0f) * widthPixels).roundToInt(),
                ((innerPaddingTop ?: 0f) * widthPixels).roundToInt(),
                ((innerPaddingEnd ?: 0f) * widthPixels).roundToInt(),
                ((innerPaddingBottom ?: 0f) * widthPixels).roundToInt()
        )
    } else {
        (this[0] as RecyclerView).setPaddingRelative(
                innerPaddingStart?.roundToInt() ?: (this[0] as RecyclerView).paddingStart,
                innerPaddingTop?.roundToInt() ?: (this[0] as RecyclerView).paddingTop,
                innerPaddingEnd?.roundToInt() ?: (this[0] as RecyclerView).paddingEnd,
                innerPaddingBottom?.roundToInt() ?: (this[0] as RecyclerView).paddingBottom
        )
    }
    // With clipping turned off, pages that extend into the padded area stay visible.
    if (innerClipChildren != null) {
        (this[0] as RecyclerView).clipChildren = innerClipChildren
    }
    if (innerClipToPadding != null) {
        (this[0] as RecyclerView).clipToPadding = innerClipToPadding
    }
}

@BindingAdapter(value = ["itemBinding",
    "itemsList",
    "adapter",
    "itemIds",
    "viewHolder",
    "diffConfig",
    "currentItem",
    "currentItemSmoothScroll"
], requireAll = false)
fun <T> ViewPager2.setAdapter(itemBinding: ItemBinding<T>?,
                              items: List<T>?,
                              adapter: BindingRecyclerViewAdapter<T>?,
                              itemIds: BindingRecyclerViewAdapter.ItemIds<in T>?,
                              viewHolderFactory: BindingRecyclerViewAdapter.ViewHolderFactory?,
                              diffConfig: AsyncDifferConfig<T>?,
                              currentItem: Int?,
                              smoothScroll: Boolean?) {
    // A null itemBinding detaches the adapter entirely.
    if (itemBinding != null) {
        // An explicitly bound adapter wins, then the current one is reused, and only then is a new
        // one created, so the adapter instance survives rebinding.
        val oldAdapter = this.adapter as BindingRecyclerViewAdapter<T>? // May not be set yet
        val newAdapter = adapter ?: oldAdapter ?: BindingRecyclerViewAdapter()
        newAdapter.itemBinding = itemBinding
        // Without diffConfig, a default diff for ItemViewModel is used as soon as any item is an
        // ItemViewModel. A list with no such item, or null items, falls through to a plain list.
        val config = diffConfig
                ?: if (items?.any { i: T -> i is ItemViewModel } == true) {
                    with(AdapterBindingAdapters) { SimpleDiffItemCallback<ItemViewModel>().toAsyncDifferConfig() } as AsyncDifferConfig<T>
                } else null
        if (config != null && items != null) {
            // The diff list lives in a view tag so later bindings diff against the same list. The
            // adapter receives it each time, also after null items detached it.
            var list = getTag(R.id.bindingcollectiondapter_list_id)
                    as AsyncDiffObservableList<T>?
            if (list == null) {
                // Set the items to a diff-based observable list, this will ensure the diff
                // functionality works as it should.
                list = AsyncDiffObservableList(config)
                setTag(R.id.bindingcollectiondapter_list_id, list)
            }
            newAdapter.setItems(list)
            // Diff the new items against the current ones.
            list.update(items)
        } else {
            // Without a config or items, the adapter gets the plain list, or null.
            newAdapter.setItems(items)
        }
        newAdapter.setItemIds(itemIds)
        newAdapter.setViewHolderFactory(viewHolderFactory)

        // The adapter is assigned only when a different instance was chosen, so a rebinding with
        // the same adapter does not go through the pager's adapter swap.
        if (oldAdapter !== newAdapter) {
            this.adapter = newAdapter
        }

        // The index is applied after the adapter and items are set. The call goes to the extension
        // below, which handles a null smoothScroll.
        if (currentItem != null) {
            setCurrentItem(currentItem, smoothScroll)
        }
    } else {
        this.adapter = null
    }
}

@InverseBindingAdapter(attribute = "currentItem")
fun ViewPager2.getCurrentItem2(): Int {
    // Keeps the value pushed back to the binding non-negative.
    return currentItem.coerceAtLeast(0)
}

@BindingAdapter("currentItem", "currentItemSmoothScroll", requireAll = false)
fun ViewPager2.setCurrentItem(itemIndex: Int, smoothScroll: Boolean?) {
    // With a Boolean, the member setCurrentItem(Int, Boolean) is called, since members win over
    // extensions with the same signature. Without one, the one-argument member is called, which
    // scrolls smoothly.
    if (smoothScroll != null) {
        this.setCurrentItem(itemIndex, smoothScroll)
    } else {
        this.setCurrentItem(itemIndex)
    }
}

@BindingAdapter(value = ["onPageSelected", "currentItemAttrChanged"], requireAll = false)
fun ViewPager2.setCurrentItemListener(onPageSelectedListener: OnPageSelected?,
                                             attrChange: InverseBindingListener?) {
    // The callback reports on SCROLL_STATE_IDLE rather than on page selection. Listeners therefore
    // hear only once the page has settled, including after a drag that returns to the same page.
    val newValue = if (onPageSelectedListener != null || attrChange != null) object : ViewPager2.OnPageChangeCallback() {
        override fun onPageScrollStateChanged(state: Int) {
            if (state == ViewPager2.SCROLL_STATE_IDLE) {
                onPageSelectedListener?.invoke(currentItem)
                if (attrChange != null) {
                    attrChange.onChange()
                }
            }
        }
    } else null
    // trackListener stores the new callback under the tag id and returns the one stored before, so
    // rebinding swaps callbacks instead of stacking them. A null newValue just removes the old
    // one.
    val oldValue = ListenerUtil.trackListener<ViewPager2.OnPageChangeCallback>(this, newValue, R.id.data_binding__viewpager__page_change)
    if (oldValue != null) {
        unregisterOnPageChangeCallback(oldValue)
    }
    if (newValue != null) {
        registerOnPageChangeCallback(newValue)
    }
}
