/*
 * Adapts a plain Kotlin function to the binding collection adapter's OnItemBind interface,
 * forwarding binding, position and item unchanged.
 */
package dk.dr.radio.ui.mycontent

import me.tatarka.bindingcollectionadapter2.ItemBinding
import me.tatarka.bindingcollectionadapter2.OnItemBind

internal class ItemBindWrapper(private val function: (ItemBinding<Any?>, Int, Any?) -> Unit) : OnItemBind<Any?> {
    override fun onItemBind(itemBinding: ItemBinding<Any?>, position: Int, item: Any?) {
        function(itemBinding, position, item)
    }
}
