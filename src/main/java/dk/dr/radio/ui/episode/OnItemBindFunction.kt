/*
 * Adapts a plain three-argument function to the OnItemBind interface by forwarding every bind call
 * unchanged to that function.
 */
package dk.dr.radio.ui.episode

import me.tatarka.bindingcollectionadapter2.ItemBinding
import me.tatarka.bindingcollectionadapter2.OnItemBind

class OnItemBindFunction(
    private val function: (ItemBinding<*>, Int, Any?) -> Unit
) : OnItemBind<Any?> {

    override fun onItemBind(itemBinding: ItemBinding<*>, position: Int, item: Any?) {
        function(itemBinding, position, item)
    }
}
