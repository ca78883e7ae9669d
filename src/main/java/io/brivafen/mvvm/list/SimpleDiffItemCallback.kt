package io.brivafen.mvvm.list

import androidx.recyclerview.widget.DiffUtil

/**
 * ItemCallback base class to help you implement a ViewModel that checks whether or not its
 * content or identity is the same as another ViewModel
 */
open class SimpleDiffItemCallback<IVM : ItemViewModel> : DiffUtil.ItemCallback<IVM>() {
    /**
     * @inheritDoc
     */
    override fun areItemsTheSame(oldItem: IVM, newItem: IVM) = oldItem.isSameItemAs(newItem)
    /**
     * @inheritDoc
     */
    override fun areContentsTheSame(oldItem: IVM, newItem: IVM) = oldItem.isSameContentAs(newItem)
}
