/*
 * One channel tile in a channel row: a bundled drawable, accessibility texts and the tap callback.
 * Its id is kept private.
 */
package dk.dr.radio.ui.page.model

import androidx.annotation.DrawableRes
import dk.dr.radio.resource.TextResource

data class ChannelSpotRowItem(
    private val id: String,
    @DrawableRes val drawableId: Int,
    val contentDescription: TextResource,
    val clickAccessibilityLabel: TextResource,
    val onClick: () -> Unit,
) : SpotItem()
