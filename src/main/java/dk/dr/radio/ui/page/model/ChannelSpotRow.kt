/*
 * A titled row of channel tiles, identified by an optional id.
 */
package dk.dr.radio.ui.page.model

import dk.dr.radio.resource.TextResource

data class ChannelSpotRow(
    override val id: String?,
    val title: TextResource,
    val items: List<ChannelSpotRowItem>,
) : BaseSpotRow(id)
