/*
 * Defines a list item that shows one text in the queue-info layout. The same resource is used as
 * both the text and the content description, and the data class bases equality on that text alone.
 */
package dk.dr.radio.core.ui.model

import dk.dr.radio.BR
import dk.dr.radio.R
import dk.dr.radio.core.ui.BaseItemViewModel
import dk.dr.radio.resource.TextResource

import me.tatarka.bindingcollectionadapter2.ItemBinding

data class QueueInfoViewModel(
    private val text: TextResource,
) : BaseItemViewModel {
    override fun bind(itemBinding: ItemBinding<in BaseItemViewModel>) {
        itemBinding
            .set(BR.ignored, R.layout.list_item__queue_info)
            .bindExtra(BR.textResource, text)
            .bindExtra(BR.contentDescriptionResource, text)
    }

}
