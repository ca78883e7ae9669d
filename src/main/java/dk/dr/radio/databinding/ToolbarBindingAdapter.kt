/*
 * Binding adapter that configures a Toolbar's existing menu from two optional inputs. The first is
 * a set of action views inflated per menu item through an ItemBinding and keyed by item id. The
 * second is a list of MenuItemDelegate entries that update or add items. Action views are bound
 * before the delegates are applied, and each inflated binding gets the view tree's lifecycle
 * owner.
 */
package dk.dr.radio.databinding

import android.util.SparseArray
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.databinding.BindingAdapter
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner
import me.tatarka.bindingcollectionadapter2.ItemBinding

@BindingAdapter(value = ["actionViews", "actionViewItems", "menuItems"], requireAll = false)
fun <T> Toolbar.setMenuActionViews(
    itemBinding: ItemBinding<in T>?,
    items: SparseArray<T>?,
    menuItems: Collection<MenuItemDelegate>?,
): Unit? {
    val menu = getMenu()
    if (itemBinding != null && items != null) {
        val inflater = LayoutInflater.from(context)
        val owner: LifecycleOwner? = findViewTreeLifecycleOwner()
        for (i in 0 until menu!!.size()) {
            val menuItem = menu.getItem(i)
            // items is keyed by menu item id, so menu items with no entry keep their current
            // action view.
            val item = items.get(menuItem.itemId) ?: continue
            // The item id is passed as the position, so the chosen layout can depend on which menu
            // item is being bound.
            itemBinding.onItemBind(menuItem.itemId, item)
            val binding = DataBindingUtil.inflate<ViewDataBinding>(inflater, itemBinding.layoutRes(), null as ViewGroup?, false)
            // Gives the layout a lifecycle owner so LiveData expressions in it can update; this is
            // null when the view tree has none.
            binding.lifecycleOwner = owner
            itemBinding.bind(binding, item)
            menuItem.setActionView(binding.root)
        }
    }

    // A delegate with an id edits the existing item of that id and is skipped if none exists; one
    // without an id adds a new item with its title. Only non-null fields are applied. Returns null
    // when no delegates are bound, Unit otherwise.
    return menuItems?.forEach { (id_, title_, icon_, actionFlags_, visible_) ->
        (if (id_ != null) menu.findItem(id_) else menu.add(title_?.asText(getContext())))?.let { menuItem ->
            title_?.also { menuItem.setTitle(it.asText(context)) }
            icon_?.also { menuItem.setIcon(it.asDrawable(context)) }
            actionFlags_?.also { menuItem.setShowAsActionFlags(it.toInt()) }
            visible_?.also { menuItem.setVisible(it) }
        }
    }
}
