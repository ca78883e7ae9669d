/*
 * Bundles one category entity with its image assets; the image list may be empty.
 */
package dk.dr.radio.persistence2.model.pojo2

import dk.dr.radio.persistence2.model.CategoryEntity
import dk.dr.radio.persistence2.model.ImageAssetEntity

data class CategoryWithMore(
    val entity: CategoryEntity,
    val imageEntities: List<ImageAssetEntity>
)
