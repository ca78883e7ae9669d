/*
 * Holds what one category tile needs to render and react to a tap: slug, title, an optional
 * bundled icon, an optional image, accessibility texts and the click callback.
 */
package dk.dr.radio.ui.page.model

import androidx.annotation.DrawableRes
import dk.dr.radio.core.ui.model.BaseSpotItemViewModel
import dk.dr.radio.resource.TextResource

data class CategoryItem(
    val slug: String,
    val title: String,
    @DrawableRes val drawableResId: Int?,
    val image: BaseSpotItemViewModel.Image?,
    val contentDescription: TextResource,
    val clickAccessibilityLabel: TextResource,
    val onClick: () -> Unit,
) : SpotItem()
