/*
 * Provides two-way data binding for an isTabbarTopItem attribute on a RecyclerView: scrolling
 * triggers the listener, and the getter then derives the value from the view type of the layout
 * manager's first child. The setter does nothing, so values flow only from the list to the bound
 * property.
 */
package dk.dr.radio.ui.mycontent

import androidx.databinding.BindingAdapter
import androidx.databinding.InverseBindingAdapter
import androidx.databinding.InverseBindingListener
import androidx.recyclerview.widget.RecyclerView

@BindingAdapter("isTabbarTopItemAttrChanged")
fun setIsTabbarTopItemListener(view: RecyclerView, listener: InverseBindingListener) {
    // Each scroll callback, whatever its dx and dy, asks binding to read the value again.
    view.addOnScrollListener(object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy);
            listener.onChange()
        }
    })
}

@InverseBindingAdapter(attribute = "isTabbarTopItem")
fun getIsTabbarTopItem(recyclerView: RecyclerView): Boolean {
    // Without a layout manager or any attached child, as in an empty list, the value is false.
    val layoutManager = recyclerView.layoutManager ?: return false
    val topView = layoutManager.getChildAt(0)
    if (topView == null)
        return false

    val tabItemAdapterPosition = layoutManager.getItemViewType(topView)

    // View types 0, 1 and 2 are the continue listening section, its empty item and the login item
    return !(tabItemAdapterPosition == 0 || tabItemAdapterPosition == 1 || tabItemAdapterPosition == 2)
}

@BindingAdapter("isTabbarTopItem")
fun setIsTabbarTopItem(view: RecyclerView, isTabbarTop: Boolean) {

}
