/*
 * Joins one spot category entity with exactly one category and that category's images.
 */
package dk.dr.radio.persistence2.model.pojo2

import dk.dr.radio.persistence2.model.SpotCategoryEntity

data class SpotCategoryWithMore(
    val entity: SpotCategoryEntity,
    val categoriesWithMore: CategoryWithMore
)
