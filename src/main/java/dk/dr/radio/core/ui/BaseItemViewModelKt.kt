@file:JvmName("BaseItemViewModelKt")

package dk.dr.radio.core.ui

import me.tatarka.bindingcollectionadapter2.ItemBinding

/**
 * Convenience extension. Represents the [BaseItemViewModel.bind] function in an easy callable form and typing.
 */
fun ItemBinding<in BaseItemViewModel>.bind(item: BaseItemViewModel) {
    // Delegates to the item's hook; the default implementation adds nothing.
    item.bind(this)
}
