/*
 * Adapts a plain Kotlin function to the binding library's OnItemBind interface, passing each bind
 * call's binding, position and item through unchanged.
 */
package dk.dr.radio.ui.player

import me.tatarka.bindingcollectionadapter2.ItemBinding
import me.tatarka.bindingcollectionadapter2.OnItemBind

class FunctionOnItemBind(
    private val function: (ItemBinding<*>, Int, Any?) -> Unit,
) : OnItemBind<Any?> {
    override fun onItemBind(itemBinding: ItemBinding<Any?>, position: Int, item: Any?) {
        function.invoke(itemBinding, position, item)
    }
}
