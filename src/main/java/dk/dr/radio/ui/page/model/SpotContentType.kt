package dk.dr.radio.ui.page.model

/**
 * Content type identifiers for the spots on a page.
 */
enum class SpotContentType {
    /**
     * Several entries share names with spot row classes in this package.
     */
    HeroRow,
    FixedGridSpotRow,
    LargeSpot,
    NumberedGridSpotRow,
    LargeSpotRow,
    SmallSpotRow,
    RecentSearchesSpotRow,
    PageableSpotRow,
    ChannelSpotRow,
    CategorySlimRow,
    CategoryFlowRow,
}
