package dk.dr.radio.ui.page.model

/**
 * id may be null and is passed unchanged to BaseSpotRow.
 */
data class NumberedGridSpotRow(
    override val id: String?,
    val title: String,
    val items: List<NumberedGridSpotItem>,
) : BaseSpotRow(id)
