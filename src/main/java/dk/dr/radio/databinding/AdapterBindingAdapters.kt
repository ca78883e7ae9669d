/*
 * Provides a data binding adapter that sets up a DRBindingRecyclerViewAdapter on a RecyclerView
 * and passes it the item binding, items, ids, view types and view holder factory given as XML
 * attributes. When a diff config is given, or any item is an ItemViewModel, the items go through
 * an AsyncDiffObservableList kept in a view tag, so each rebinding is diffed against the previous
 * contents. After inserts into that list, and after an adapter swap, the scroll position and
 * offset are restored through ScrollBindingAdapters. A null item binding detaches the adapter.
 * toAsyncDifferConfig wraps a DiffUtil callback in an AsyncDifferConfig.
 */
package dk.dr.radio.databinding

import androidx.databinding.BindingAdapter
import androidx.databinding.ObservableList
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import dk.dr.radio.R
import me.tatarka.bindingcollectionadapter2.collections.AsyncDiffObservableList
import dk.dr.radio.view.recycler.DRBindingRecyclerViewAdapter
import io.brivafen.mvvm.list.ItemViewModel
import io.brivafen.mvvm.list.SimpleDiffItemCallback
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter
import me.tatarka.bindingcollectionadapter2.ItemBinding

object AdapterBindingAdapters {

    /**
     * With requireAll = false a layout may set any subset of these attributes, and each one it
     * leaves out arrives as null.
     */
    @BindingAdapter(
        value = ["itemBinding", "itemsSource", "adapter", "itemIds", "viewTypes", "viewHolderFactory", "diffConfig", "stateRestorationPolicy", "recyclerViewDefaultRecycledViewPool"],
        requireAll = false
    )
    @Suppress("LocalVariableName")
    @JvmStatic
    fun <T> RecyclerView.setAdapter(
        itemBinding: ItemBinding<in T>?,
        items: List<T>?,
        providedAdapter: DRBindingRecyclerViewAdapter<T>?,
        itemIds: BindingRecyclerViewAdapter.ItemIds<in T>?,
        viewTypes: DRBindingRecyclerViewAdapter.ViewTypes<in T>?,
        viewHolderFactory: BindingRecyclerViewAdapter.ViewHolderFactory?,
        diffConfig: AsyncDifferConfig<T>?,
        stateRestorationPolicy: RecyclerView.Adapter.StateRestorationPolicy?,
        recycledViewPool: RecyclerView.RecycledViewPool?
    ) {
        // The pool is replaced only when one is supplied and it differs from the current one.
        if (recycledViewPool != null && recycledViewPool != this.recycledViewPool) this.setRecycledViewPool(recycledViewPool)
        // Without an item binding no rows can be inflated, so the adapter is removed and every
        // other attribute is ignored.
        if (itemBinding == null) {
            adapter = null
            return
        }
        var _adapter = providedAdapter

        // This is kept for the final comparison, so the adapter is set on the RecyclerView and the
        // scroll restored only when the adapter actually changes.
        val recyclerViewAdapter = adapter
        //Retrieve the attached adapter or use the one provided
        if (recyclerViewAdapter is DRBindingRecyclerViewAdapter<*>) {
            @Suppress("UNCHECKED_CAST")
            _adapter = recyclerViewAdapter as DRBindingRecyclerViewAdapter<T>
        } else {
            // otherwise, create a new adapter for used for this recyclerview
            if (_adapter == null) {
                _adapter = DRBindingRecyclerViewAdapter()
            }
            // View types are applied only when the adapter is not already attached, so later
            // bindings do not change them.
            _adapter.setViewTypes(viewTypes)
        }

        // The policy is written only when it is given and differs from the current one.
        if (stateRestorationPolicy != null && _adapter.stateRestorationPolicy != stateRestorationPolicy)
            _adapter.stateRestorationPolicy = stateRestorationPolicy


        _adapter.setItemBinding(itemBinding)

        var handled = false
        if (items != null) {
            // For example, an empty list with no diffConfig gives false and is set directly. A
            // list holding at least one ItemViewModel gives true, even when the other items are
            // not ItemViewModels. A non-null diffConfig always gives true.
            val needToMapItems =
                diffConfig != null || items.isNotEmpty() && items.any { it is ItemViewModel }
            if (needToMapItems) {
                // The differ list is created once for each RecyclerView and then read back from
                // the tag. Its diff config is fixed when it is created, so diffConfig values
                // passed in later bindings have no effect.
                val asyncDiffObservableList =
                    @Suppress("UNCHECKED_CAST")
                    (getTag(R.id.bindingcollectiondapter_list_id) as AsyncDiffObservableList<T>?)
                        ?: run {
                            var _diffConfig = diffConfig
                            // The default callback is typed for ItemViewModel and is cast
                            // unchecked to T.
                            if (_diffConfig == null) _diffConfig =
                                (SimpleDiffItemCallback<ItemViewModel>() as DiffUtil.ItemCallback<T>).toAsyncDifferConfig()
                            AsyncDiffObservableList<T>(
                                @Suppress("UNCHECKED_CAST")
                                (_diffConfig!!)
                            ).also { list ->
                                list.addOnListChangedCallback(object :
                                    OnListChangedCallbackAdapter<AsyncDiffObservableList<T>>() {
                                    override fun onItemRangeInserted(
                                        sender: AsyncDiffObservableList<T>,
                                        positionStart: Int,
                                        itemCount: Int
                                    ) {
                                        // keep the current position and offset after an insert
                                        with(ScrollBindingAdapters) {
                                            // This reapplies the position and offset shown at the
                                            // moment of the insert, so the new rows do not shift
                                            // the visible content.
                                            this@setAdapter.scrollToPositionAndOffset(this@setAdapter.currentPositionAndOffset)
                                        }
                                    }

                                })
                                setTag(R.id.bindingcollectiondapter_list_id, list)
                            }
                        }
                // The adapter is bound to the differ list, also after null items detached it; later
                // calls only feed it new items.
                _adapter.setItems(asyncDiffObservableList)
                // update hands the new items to the differ, which works out the changes against
                // the list it holds and dispatches them to the adapter.
                asyncDiffObservableList.update(items)
                handled = true
            }
        }
        // This case covers null items, and also plain lists when no diffConfig is given and no
        // item is an ItemViewModel.
        if (!handled) {
            _adapter.setItems(items)
        }
        _adapter.setItemIds(itemIds)
        _adapter.setViewHolderFactory(viewHolderFactory)


        if (recyclerViewAdapter != _adapter) {
            this.setAdapter(_adapter)
            // The scroll position and offset are restored after the adapter is attached.
            with(ScrollBindingAdapters) { scrollToPositionAndOffset(currentPositionAndOffset) }
        }
    }

    @JvmStatic
    fun <T> DiffUtil.ItemCallback<T>?.toAsyncDifferConfig(): AsyncDifferConfig<T>? =
        this?.run {
            AsyncDifferConfig.Builder(this).build()
        }

    /**
     * These empty defaults let the differ list's callback override only onItemRangeInserted.
     */
    private abstract class OnListChangedCallbackAdapter<T : ObservableList<*>> :
        ObservableList.OnListChangedCallback<T>() {
        override fun onChanged(sender: T) {}
        override fun onItemRangeChanged(sender: T, positionStart: Int, itemCount: Int) {}
        override fun onItemRangeMoved(sender: T, fromPosition: Int, toPosition: Int, itemCount: Int) {}
        override fun onItemRangeRemoved(sender: T, positionStart: Int, itemCount: Int) {}
    }

}
