/*
 * Defines a list item that shows a progress indicator in a fixed layout. bind() turns the Size
 * choice into width, height and minimum height values and passes four padding values as binding
 * extras. The single padding parameter is not stored; it only supplies the default for any side
 * that is not given. Equality covers the size and the four sides. isSameItemAs relies on that
 * equality, and isSameContentAs always answers true.
 */
package dk.dr.radio.core.ui.model

import dk.dr.radio.BR
import dk.dr.radio.R
import dk.dr.radio.core.ui.BaseItemViewModel
import dk.dr.radio.extension.asUnit
import dk.dr.radio.resource.DimensionResource
import dk.dr.radio.resource.dimension
import dk.dr.radio.resource.size

import io.brivafen.mvvm.list.ItemViewModel

import me.tatarka.bindingcollectionadapter2.ItemBinding

/**
 * For example, padding = X with paddingTop = Y gives a top of Y and X on the other three sides.
 */
class ProgressIndicatorItemViewModel(
    private val size: Size = Size.DEFAULT,
    padding: DimensionResource = DimensionResource.ZERO,
    private val paddingTop: DimensionResource = padding,
    private val paddingStart: DimensionResource = padding,
    private val paddingBottom: DimensionResource = padding,
    private val paddingEnd: DimensionResource = padding,
) : BaseItemViewModel {
    override fun bind(itemBinding: ItemBinding<in BaseItemViewModel>) {
        itemBinding.set(BR.ignored, R.layout.list_item__progress_indicator)
        // -1 is match_parent, -2 is wrap_content
        when (size) {
            Size.DEFAULT -> {
                itemBinding.bindExtra(BR.widthResource, size(-1))
                itemBinding.bindExtra(BR.heightResource, size(-2))
                itemBinding.bindExtra(BR.minHeightResource, DimensionResource.ZERO)
            }

            Size.COMPACT -> {
                itemBinding.bindExtra(BR.widthResource, dimension(R.dimen.scalable_square_image_size__small))
                itemBinding.bindExtra(BR.heightResource, size(-2))
                itemBinding.bindExtra(BR.minHeightResource, dimension(R.dimen.scalable_square_image_size__small))
            }

            Size.MATCH_PARENT -> {
                itemBinding.bindExtra(BR.widthResource, size(-1))
                itemBinding.bindExtra(BR.heightResource, size(-1))
                itemBinding.bindExtra(BR.minHeightResource, DimensionResource.ZERO)
            }
        }
        itemBinding.bindExtra(BR.paddingTop, paddingTop)
        itemBinding.bindExtra(BR.paddingStart, paddingStart)
        itemBinding.bindExtra(BR.paddingBottom, paddingBottom)
        // The asUnit call throws away the binding returned by the chain, so bind gives back
        // nothing.
        itemBinding.bindExtra(BR.paddingEnd, paddingEnd).asUnit()
    }

    /**
     * Identity here is the full value. A change in size or in any padding therefore counts as a
     * different item, and the list removes the old row and inserts a new one.
     */
    override fun isSameItemAs(other: ItemViewModel) = this == other

    /**
     * Always true, because items are only matched when they are already fully equal, so there is
     * no content left to differ.
     */
    override fun isSameContentAs(other: ItemViewModel) = true

    enum class Size {
        COMPACT, MATCH_PARENT, DEFAULT
    }

    /**
     * There is no separate check for the constructor's padding argument, because it has already
     * been copied into the four sides that are compared here.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProgressIndicatorItemViewModel) return false
        if (size != other.size) return false
        if (paddingTop != other.paddingTop) return false
        if (paddingStart != other.paddingStart) return false
        if (paddingBottom != other.paddingBottom) return false
        if (paddingEnd != other.paddingEnd) return false
        return true
    }

    override fun hashCode(): Int {
        var result = size.hashCode()
        result = 31 * result + paddingTop.hashCode()
        result = 31 * result + paddingStart.hashCode()
        result = 31 * result + paddingBottom.hashCode()
        result = 31 * result + paddingEnd.hashCode()
        return result
    }

}
