package dk.dr.radio.persistence2.model.pojo

import androidx.room.Embedded
import androidx.room.Junction
import androidx.room.Relation
import dk.dr.radio.persistence2.model.ImageAssetEntity
import dk.dr.radio.persistence2.model.SpotEntity
import dk.dr.radio.persistence2.model.SpotReferenceEntityCrossRef

/**
 * Collection relation structure for a channel object
 */
data class ChannelWithMore(
    @Embedded val entity: SpotEntity,

    @Relation(
        parentColumn = "id",
        entity = ImageAssetEntity::class,
        entityColumn = "spotId"
    )
    val imageEntities: List<ImageAssetEntity>,

    @Relation(
        parentColumn = "id",
        entity = SpotEntity::class,
        associateBy = Junction(
            parentColumn = "id",
            entityColumn = "id",
            value = SpotReferenceEntityCrossRef::class,
            parentTarget = "referenceEntityId",
            entityTarget = "containingId"
        )

    )
    val districts: List<SpotWithMore>,

    @Embedded val parent: SpotEntity.ReferenceEntity?
)
