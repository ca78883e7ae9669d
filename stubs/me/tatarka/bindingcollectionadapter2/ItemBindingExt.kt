// Stand-in for bindingcollectionadapter-ktx's itemBindingOf (no registry serves the ktx artifact):
// an ItemBinding whose per-item binding is the given lambda.
package me.tatarka.bindingcollectionadapter2

@Suppress("UNCHECKED_CAST")
fun <T> itemBindingOf(onItemBind: (itemBinding: ItemBinding<in T>, position: Int, item: T) -> Unit): ItemBinding<T> =
    ItemBinding.of { itemBinding, position, item -> onItemBind(itemBinding as ItemBinding<in T>, position, item) }
