/*
 * Describes a plain clickable row with text, optional start and end icons and the padding between
 * them, and hands these values to the simple layout as binding extras.
 */
package dk.dr.radio.core.ui.model

import android.view.View
import dk.dr.radio.BR
import dk.dr.radio.R
import dk.dr.radio.core.ui.BaseItemViewModel
import dk.dr.radio.resource.DimensionResource
import dk.dr.radio.resource.DrawableResource
import dk.dr.radio.resource.TextResource
import io.brivafen.mvvm.list.ItemViewModel
import me.tatarka.bindingcollectionadapter2.ItemBinding

data class SimpleItemViewModel(
    private val text: TextResource,
    private val contentDescription: TextResource = text,
    private val startIcon: DrawableResource = DrawableResource.NONE,
    private val endIcon: DrawableResource = DrawableResource.NONE,
    private val iconPadding: DimensionResource = DimensionResource.ZERO,
    private val onClickListener: () -> Unit = {}
) : BaseItemViewModel {

    override fun bind(itemBinding: ItemBinding<in BaseItemViewModel>) {
        itemBinding.clearExtras()
        itemBinding[BR.ignored] = R.layout.list_item__simple
        itemBinding.bindExtra(BR.textResource, text)
        itemBinding.bindExtra(BR.contentDescriptionResource, contentDescription)
        itemBinding.bindExtra(BR.startIcon, startIcon)
        itemBinding.bindExtra(BR.endIcon, endIcon)
        itemBinding.bindExtra(BR.iconPadding, iconPadding)
        // A new View listener wraps the Kotlin lambda on each bind. Because data class equality
        // includes onClickListener, rows built with different lambda instances never compare
        // equal.
        itemBinding.bindExtra(BR.onClickListener, View.OnClickListener { onClickListener() })
    }

    override fun isSameItemAs(other: ItemViewModel) = other is SimpleItemViewModel
}
