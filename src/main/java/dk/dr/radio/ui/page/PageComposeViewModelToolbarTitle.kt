package dk.dr.radio.ui.page

import dk.dr.radio.repository2.model.CategoryModel

/**
 * Returns the category's title property unchanged and must be called from a coroutine.
 */
internal suspend fun CategoryModel.categoryTitle(): String {
    return title
}
