package dk.dr.radio.core.ui

import io.brivafen.mvvm.list.ItemViewModel
import me.tatarka.bindingcollectionadapter2.ItemBinding

/**
 * Base interface to reduce some boilerplate code.
 */
interface BaseItemViewModel : ItemViewModel {
    // Stable id derived from the object's hash code.
    // Note: Does not intend to serve as an absolute unique identifier.
    val stableId: Long get() = hashCode().toLong()

    // Default content comparison by equality of the objects.
    override fun isSameContentAs(other: ItemViewModel): Boolean = this == other

    // Default identification by reference.
    override fun isSameItemAs(other: ItemViewModel): Boolean = this === other

    /**
     * Hook for custom bindings of this ItemViewModel on the given [itemBinding].
     * Does nothing by default.
     */
    fun bind(itemBinding: ItemBinding<in BaseItemViewModel>) {
    }
}
