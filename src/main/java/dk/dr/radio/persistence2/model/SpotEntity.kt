/*
 * Holds a spot's page and list ids as plain strings, and nests enums naming list kinds, sort
 * directions and display layouts.
 */
package dk.dr.radio.persistence2.model

data class SpotEntity (
    val combinedId: String,
    val pageId: String?,

    val listId: String,
    val listSlug: String,
    val id: String,
) {
    enum class ListTypeEntity {
        CONTENT, RECENT_PLAYING, SHORTCUTS, PREVIOUS_SEARCHES
    }

    enum class OrderTypeEntity {
        DESC, ASC
    }

    /**
     * Twelve layout kinds, UNKNOWN included; reordering entries changes their ordinal values.
     */
    enum class DisplayTypeEntity {
        HERO,
        LARGE_SPOT,
        SPOT_ROW,
        LARGE_SPOT_ROW,
        GRID,
        FIXED_GRID,
        NUMBERED_GRID,
        RESUME_PLAYING,
        EXTENDED_LIST_VIEW,
        CATEGORY_FLOW_ROW,
        CATEGORY_SLIM_ROW,
        UNKNOWN,
    }
}
