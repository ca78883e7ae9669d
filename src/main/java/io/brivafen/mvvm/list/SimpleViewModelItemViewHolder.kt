/*
 * Wraps one data-binding row and sets its item as the binding variable at viewModelBindingVarId.
 */
package io.brivafen.mvvm.list

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

open class SimpleViewModelItemViewHolder<VM : ItemViewModel, DB : ViewDataBinding>(
    private val binding: DB,
    private val viewModelBindingVarId: Int
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: VM) {
        binding.setVariable(viewModelBindingVarId, item)
        // Runs the binding now rather than on the next frame, so the row shows this item right
        // away.
        binding.executePendingBindings()
    }
}
