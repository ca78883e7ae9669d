/*
 * Describes the toolbar header row of a data-bound list: bind selects the toolbar layout and
 * passes the header text as an extra. Any two toolbar rows count as the same item, and equals and
 * hashCode depend only on the header.
 */
package dk.dr.radio.core.ui.model

import dk.dr.radio.BR
import dk.dr.radio.R
import dk.dr.radio.core.ui.BaseItemViewModel
import dk.dr.radio.resource.TextResource

import io.brivafen.mvvm.list.ItemViewModel

import me.tatarka.bindingcollectionadapter2.ItemBinding

class ToolbarItemViewModel(
    private val header: TextResource
) : BaseItemViewModel {
    override fun bind(itemBinding: ItemBinding<in BaseItemViewModel>) {
        itemBinding.set(BR.ignored, R.layout.list_item__toolbar)
        itemBinding.bindExtra(BR.header, header)
    }

    /**
     * The header is ignored here, so a row whose header changed is still the same item; only
     * equals sees the different content.
     */
    override fun isSameItemAs(other: ItemViewModel): Boolean {
        return other is ToolbarItemViewModel
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ToolbarItemViewModel) return false

        if (header != other.header) return false

        return true
    }

    override fun hashCode(): Int {
        return header.hashCode()
    }

    override fun toString(): String {
        return "ToolbarItemViewModel(header=$header)"
    }
}
