package dk.dr.radio.ui.page.model

/**
 * Exposes data for a row of categories
 */
data class CategoryRow(
    override val id: String?,
    val title: String,
    val isScrollable: Boolean,
    val items: List<CategoryItem>,
) : BaseSpotRow(id)
