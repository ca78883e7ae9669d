/*
 * Shows item view models in a RecyclerView through data binding. Subclasses supply inflateView and
 * the binding variable id. onCreateViewHolder wraps each binding in a
 * SimpleViewModelItemViewHolder, and onBindViewHolder gives it the item at that position. The
 * given DiffUtil callback compares items on list updates.
 */
package io.brivafen.mvvm.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

abstract class SimpleViewModelListAdapter<IVM : ItemViewModel, B : ViewDataBinding>(
    diffItemCallback: DiffUtil.ItemCallback<IVM> = SimpleDiffItemCallback()
) : ListAdapter<IVM, RecyclerView.ViewHolder>(diffItemCallback) {

    /**
     * With stable ids on, a StableIdItemViewModel item gives its own id, and any other item falls
     * back to its position (position 3 gives 3L). With stable ids off, the result is NO_ID.
     */
    override fun getItemId(position: Int): Long {
        return if (hasStableIds()) {
            val model = getItem(position)
            (model as? StableIdItemViewModel)?.id ?: position.toLong()
        } else RecyclerView.NO_ID
    }

    abstract val itemViewModelBindingVarId: Int

    abstract fun inflateView(inflater: LayoutInflater, parent: ViewGroup, viewType: Int): B

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = inflateView(inflater, parent, viewType)
        return SimpleViewModelItemViewHolder<IVM, B>(
            binding = binding,
            viewModelBindingVarId = itemViewModelBindingVarId
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds only while onCreateViewHolder creates this holder type.
        @Suppress("UNCHECKED_CAST")
        val viewHolder = holder as SimpleViewModelItemViewHolder<IVM, B>
        val item = getItem(position)
        viewHolder.bind(item)
    }
}
