package dk.dr.radio.ui.page.model

/**
 * A spot row with recent searches.
 */
data class RecentSearchesSpotRow(
    override val id: String?,
    val title: String,
    val items: List<ListItem>,
    val titleClickListener: (() -> Unit)?,
) : BaseSpotRow(
    id = id
)
