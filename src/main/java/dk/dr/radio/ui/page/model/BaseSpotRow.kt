/*
 * Root of the sealed family of page rows: it carries an optional id and derives a SpotContentType
 * from each row's concrete kind, so rows with different layouts can be told apart.
 */
package dk.dr.radio.ui.page.model

sealed class BaseSpotRow(open val id: String?) {
    /**
     * Computed on each read with no stored state. Because the when has no else branch, adding a
     * new subclass will not compile until it gets a case here.
     */
    val contentType: SpotContentType
        get() = when (this) {
            is HeroRow -> SpotContentType.HeroRow
            is FixedGridSpotRow -> SpotContentType.FixedGridSpotRow
            is LargeSpot -> SpotContentType.LargeSpot
            is NumberedGridSpotRow -> SpotContentType.NumberedGridSpotRow
            is SpotRow ->
                if (this is SpotRow.Content && this.isLarge) {
                    // Only a SpotRow.Content with isLarge set counts as large. Every other
                    // SpotRow, including a non-large Content, falls to SmallSpotRow.
                    SpotContentType.LargeSpotRow
                } else {
                    SpotContentType.SmallSpotRow
                }
            is RecentSearchesSpotRow -> SpotContentType.RecentSearchesSpotRow
            is PageableSpotRow -> SpotContentType.PageableSpotRow
            is ChannelSpotRow -> SpotContentType.ChannelSpotRow
            is CategoryRow -> {
                when (this.isScrollable) {
                    true -> SpotContentType.CategorySlimRow
                    false -> SpotContentType.CategoryFlowRow
                }
            }
        }
}
