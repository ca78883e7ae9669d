/*
 * Adapts a plain function to the OnItemBind interface, so a lambda picks each item's binding.
 */
package dk.dr.radio.ui.live

import me.tatarka.bindingcollectionadapter2.ItemBinding
import me.tatarka.bindingcollectionadapter2.OnItemBind

class EPGSubViewModelOnItemBind<T>(
    private val function: (binding: ItemBinding<T>, position: Int, item: T) -> Unit
) : OnItemBind<T> {
    override fun onItemBind(itemBinding: ItemBinding<T>, position: Int, item: T) =
        function(itemBinding, position, item)
}
