/*
 * Turns a category into a spot item: the constructor maps the item size to an image ratio and
 * padding, the item identifies itself by category id plus row index, and a click runs the base
 * click handling before navigating to the category screen.
 */
package dk.dr.radio.ui.component

import dk.dr.radio.NavGraphDirections
import dk.dr.radio.R
import dk.dr.radio.core.SingleEventActionHandler
import dk.dr.radio.core.navigateTo
import dk.dr.radio.core.ui.model.BaseSpotItemViewModel
import dk.dr.radio.core.util.StringIdentifiable
import dk.dr.radio.extension.firstMatchingRatio
import dk.dr.radio.repository2.model.CategoryModel
import dk.dr.radio.repository2.model.ImageAssetModel
import dk.dr.radio.resource.colorThemeResource
import dk.dr.radio.resource.drawable
import dk.dr.radio.resource.string
import io.brivafen.mvvm.list.ItemViewModel

/**
 * A null size shows as SMALL, yet the image and padding choices test the raw size, so a null size
 * takes their else branches.
 */
class CategorySpotItemViewModel(
    actionHandler: SingleEventActionHandler,
    private val category: CategoryModel,
    size: BaseSpotItemViewModel.Size?,
    private val rowIndex: Int?,
):
    BaseSpotItemViewModel(
    title = string(category.title),
    size = size ?: BaseSpotItemViewModel.Size.SMALL,
    image = when (size) {
        /**
         * Hero spots use the first wide asset; with no match the image is null.
         */
        BaseSpotItemViewModel.Size.HERO -> category.imageAssets.firstMatchingRatio(ImageAssetModel.RatioModel.WIDE)?.let {
            BaseSpotItemViewModel.Image(
                id = it.id,
                fallbackImage = drawable(R.drawable.ic_category_missing_image),
                background = drawable(R.drawable.category_border),
                tint = colorThemeResource(R.attr.colorDRIconPrimary),
                blurHash = it.blurHash,
            )
        }
        else -> category.imageAssets.firstMatchingRatio(ImageAssetModel.RatioModel.SQUARE)?.let {
            BaseSpotItemViewModel.Image(
                id = it.id,
                fallbackImage = drawable(R.drawable.ic_category_missing_image),
                background = drawable(R.drawable.category_border),
                tint = colorThemeResource(R.attr.colorDRIconPrimary),
                blurHash = it.blurHash,
            )
        }
    },
    padding = when (size) {
        // Only LIST spots get the default padding.
        BaseSpotItemViewModel.Size.LIST -> BaseSpotItemViewModel.DEFAULT_SPOT_PADDING
        else -> PaddingResource.ZERO
    },
    clickAccessibilityLabel = string(R.string.accessibility_click_category),
),
    SingleEventActionHandler by actionHandler,
    StringIdentifiable
{

    // Adds the row index, or -1 when there is none, to the hash code; for example, row 2 adds 2.
    override val stableId: Long
        get() = hashCode().toLong() + (rowIndex ?: -1)

    override val stringId: String
        get() = category.id

    override fun onClicked() {
        super.onClicked()
        navigateTo(NavGraphDirections.actionCategory(categorySlug = category.slug, categoryName = category.title))
    }

    override fun isSameItemAs(other: ItemViewModel): Boolean {
        // Matches only another category spot with the same category id and row index, so one
        // category shown in two rows counts as two items.
        return (other as? CategorySpotItemViewModel)?.let {
            it.category.id == category.id && it.rowIndex == this.rowIndex
        } ?: false
    }
}
