/*
 * Builds a CategoryRow from prepared items, taking id and title from the list model and
 * scrollability from the caller.
 */
package dk.dr.radio.ui.page.model

import dk.dr.radio.repository2.model.ListModel
import dk.dr.radio.ui.page.model.CategoryItem
import dk.dr.radio.ui.page.model.CategoryRow

fun categoryRow(items: List<CategoryItem>, listModel: ListModel, isScrollable: Boolean): CategoryRow {
    // id may be null, matching the nullable id of BaseSpotRow.
    return CategoryRow(
        id =listModel.id,
        title = listModel.title,
        items = items,
        isScrollable = isScrollable
    )
}

/**
 * Exposes data for a row of categories
 */
data class CategoryRow(
    override val id: String?,
    val title: String,
    val isScrollable: Boolean,
    val items: List<CategoryItem>,
) : BaseSpotRow(id)
