/*
 * Converts the category carried by a category page into a CategoryModel through toCategoryModel.
 */
package dk.dr.radio.ui.page

import dk.dr.radio.api2.model.CategoryPageDto
import dk.dr.radio.repository2.model.CategoryModel
import dk.dr.radio.repository2.model.toCategoryModel

internal suspend fun CategoryPageDto.category1(): CategoryModel {

    return this.category.toCategoryModel()
}
