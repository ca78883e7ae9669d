package dk.dr.radio.ui.page.model

/**
 * A page row holding exactly one large spot item.
 */
data class LargeSpot(override val id: String?, val item: LargeSpotItem) : BaseSpotRow(id)
