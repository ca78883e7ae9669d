/*
 * The simplest header row binds only its text to the section layout. As a data class, it equals
 * another header exactly when their texts match.
 */
package dk.dr.radio.core.ui.model

import dk.dr.radio.BR
import dk.dr.radio.R
import dk.dr.radio.core.ui.BaseItemViewModel
import dk.dr.radio.resource.TextResource
import io.brivafen.mvvm.list.ItemViewModel
import me.tatarka.bindingcollectionadapter2.ItemBinding

data class SectionItemViewModel(
    private val text: TextResource
) : BaseItemViewModel {
    override fun bind(itemBinding: ItemBinding<in BaseItemViewModel>) {
        itemBinding.clearExtras()
        itemBinding[BR.ignored] = R.layout.list_item__section
        itemBinding.bindExtra(BR.textResource, text)
    }

    override fun isSameItemAs(other: ItemViewModel) = other is SectionItemViewModel
}
