/*
 * Adapts a lambda to OnItemBind, passing each bind call's binding, position and item straight
 * through and discarding the lambda's return value.
 */
package dk.dr.radio.ui.search2

import me.tatarka.bindingcollectionadapter2.ItemBinding
import me.tatarka.bindingcollectionadapter2.OnItemBind

class OnItemBindFunction(private val function: (itemBinding: ItemBinding<Any?>, position: Int, item: Any?) -> Any) :
    OnItemBind<Any?> {
    override fun onItemBind(itemBinding: ItemBinding<Any?>, position: Int, item: Any?) {
        function(itemBinding, position, item)
    }
}
