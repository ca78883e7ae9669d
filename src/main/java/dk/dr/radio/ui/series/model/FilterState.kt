/*
 * Pairs a filter choice with a sort order, and each enum value carries a string resource id for
 * its label.
 */
package dk.dr.radio.ui.series.model

import dk.dr.radio.R

data class FilterState(
    val filterType: FilterType,
    val sortingType: SortingType,
) {
    enum class FilterType(val stringRes: Int) {
        ALL(R.string.filter_item_all),
        NOT_PLAYED(R.string.filter_item_not_played),
    }

    /**
     * The query text gives the direction: NEWEST sends descending, OLDEST ascending.
     */
    enum class SortingType(val stringRes: Int, val query: String) {
        NEWEST(R.string.sorting_item_newest, "Desc"),
        OLDEST(R.string.sorting_item_oldest, "Asc");
    }
}
