/*
 * Fills a property map for a page-item click event, one fixed snake_case key per setter. Every
 * setter goes through one helper, which skips nulls and turns the row display type and item type
 * enums into tracking strings. The map is owned by the caller and written in place. A later
 * non-null value overwrites an earlier one, while null leaves the earlier value where it was.
 */
package dk.dr.radio.core.tracking

import dk.dr.radio.repository2.model.ItemTypeModel
import dk.dr.radio.repository2.model.SpotModel

/**
 * The map accepts null values, which is how an UNKNOWN enum ends up stored as an explicit null
 * entry.
 */
class SegmentTrackerItemClicked(private val self: MutableMap<String, Any?>) : EventTracker.PageItemClicked {

    override fun setPageTitle(value: CharSequence?) = setValue("page_title", value)

    override fun setPageType(value: String?) = setValue("page_type", value)

    override fun setPageUrl(value: String?) = setValue("page_url", value)

    override fun setRowTitle(value: String?) = setValue("row_title", value)

    override fun setRowType(value: SpotModel.DisplayTypeModel?) = setValue("row_type", value)

    override fun setRowPosition(value: Int?) = setValue("row_position", value)

    override fun setListTaUseCaseId(value: String?) = setValue("list_ta_usecase_id", value)

    override fun setListTaUseCaseVariantId(value: String?) = setValue("list_ta_usecase_variant_id", value)

    override fun setListId(value: String?) = setValue("list_id", value)

    override fun setSplitTest(value: String?) = setValue("split_test", value)

    override fun setItemId(value: String?) = setValue("item_id", value)

    override fun setItemLearnId(value: String?) = setValue("item_urn", value)

    override fun setItemTitle(value: String?) = setValue("item_title", value)

    override fun setItemType(value: ItemTypeModel?) = setValue("item_type", value)

    override fun setItemPosition(value: Int?) = setValue("item_position", value)

    override fun setSearchTerm(value: String?) = setValue("searched_term", value)

    // Enum values are stored under their tracking names; UNKNOWN is stored as null.
    private fun <T> setValue(key: String, value: T?) {
        // A null argument is ignored rather than stored, so it never clears a key set by an
        // earlier call.
        if (value != null) {
            self[key] = when (value) {
                is SpotModel.DisplayTypeModel -> when (value) {
                    SpotModel.DisplayTypeModel.HERO -> "hero"
                    SpotModel.DisplayTypeModel.LARGE_SPOT -> "largeSpot"
                    SpotModel.DisplayTypeModel.SPOT_ROW -> "spotRow"
                    SpotModel.DisplayTypeModel.LARGE_SPOT_ROW -> "largeSpotRow"
                    SpotModel.DisplayTypeModel.GRID -> "grid"
                    SpotModel.DisplayTypeModel.FIXED_GRID -> "fixedGrid"
                    SpotModel.DisplayTypeModel.NUMBERED_GRID -> "numberedGrid"
                    SpotModel.DisplayTypeModel.EXTENDED_LIST_VIEW -> "extendedListView"
                    SpotModel.DisplayTypeModel.CATEGORY_FLOW_ROW -> "categoryNavigation"
                    SpotModel.DisplayTypeModel.CATEGORY_SLIM_ROW -> "categoryNavigationSlim"
                    SpotModel.DisplayTypeModel.UNKNOWN -> null
                }
                is ItemTypeModel -> when (value) {
                    ItemTypeModel.EPISODE -> "episode"
                    ItemTypeModel.SERIES -> "series"
                    ItemTypeModel.CATEGORY -> "category"
                    ItemTypeModel.LIVE_EVENT -> "liveevent"
                    ItemTypeModel.BREAKING -> "breaking"
                    ItemTypeModel.CHANNEL -> "channel"
                    ItemTypeModel.TRACK -> "track"
                    ItemTypeModel.CHAPTER -> "chapter"
                    ItemTypeModel.UNKNOWN -> null
                }
                else -> value
            }
        }
    }
}
