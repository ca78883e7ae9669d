/*
 * Wraps a Kotlin lambda as the binding collection adapter's OnItemBind interface. Each bind call
 * is passed on unchanged, with its item binding, position and item.
 */
package dk.dr.radio.ui.live

import me.tatarka.bindingcollectionadapter2.ItemBinding
import me.tatarka.bindingcollectionadapter2.OnItemBind

class OnItemBindAdapter(
	val onItemBind: (itemBinding: ItemBinding<*>, position: Int, item: Any?) -> Unit,
) : OnItemBind<Any> {
	override fun onItemBind(itemBinding: ItemBinding<*>, position: Int, item: Any?) {
		onItemBind.invoke(itemBinding, position, item)
	}
}
