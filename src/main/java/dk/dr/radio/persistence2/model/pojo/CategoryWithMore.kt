package dk.dr.radio.persistence2.model.pojo

import androidx.room.Embedded
import androidx.room.Relation
import dk.dr.radio.persistence2.model.ImageAssetEntity
import dk.dr.radio.persistence2.model.SpotEntity

/**
 * Collection relation structure for a program category
 */
data class CategoryWithMore(
    @Embedded val entity: SpotEntity,
    @Relation(
        parentColumn = "id",
        entity = ImageAssetEntity::class,
        entityColumn = "spotId"
    )
    val imageEntities: List<ImageAssetEntity>
)
