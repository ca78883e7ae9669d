/*
 * Describes one Room query result that joins a spot row with its related data. The spot's own
 * columns and five prefixed reference groups are read from the query row itself. Room fills the
 * @Relation fields with extra queries keyed on that row's columns: images by the image key,
 * categories through the SpotCategoryCrossRef junction, raw cross-ref rows by item slug, and
 * interaction info by the spot's primary key.
 */
package dk.dr.radio.persistence2.model.pojo

import androidx.room.Embedded
import androidx.room.Junction
import androidx.room.Relation
import dk.dr.radio.persistence2.model.CategoryEntity
import dk.dr.radio.persistence2.model.ImageAssetEntity
import dk.dr.radio.persistence2.model.InteractionInfoEntity
import dk.dr.radio.persistence2.model.SpotCategoryCrossRef
import dk.dr.radio.persistence2.model.SpotEntity

/**
 * Each prefixed ReferenceEntity reads its own copy of the reference columns, so the query must
 * select them under those prefixes. A nullable embedded field comes back null when all its columns
 * are null. The image relation's parent column name is the two SpotEntity constants joined, and
 * that exact column must be present in the result.
 */
data class SpotWithMore(
    @Embedded
    val entity: SpotEntity,
    @Relation(
        entity = ImageAssetEntity::class,
        parentColumn = "${SpotEntity.PRIMARY_KEY_PRIMARY_IMAGE}${SpotEntity.ITEM_IMAGE_PREFIX}",
        entityColumn = ImageAssetEntity.PRIMARY_KEY
    )
    val imageEntities: List<ImageAssetEntity>,

    @Embedded(prefix = SpotEntity.ITEM_PARENT_PREFIX)
    val parentReference: SpotEntity.ReferenceEntity?,
    @Embedded(prefix = SpotEntity.ITEM_UMBRELLA_PREFIX)
    val umbrellaReference: SpotEntity.ReferenceEntity?,
    @Embedded(prefix = SpotEntity.ITEM_CHANNEL_PREFIX)
    val channelReference: SpotEntity.ReferenceEntity?,
    @Embedded(prefix = SpotEntity.ITEM_FORWIGN_SLUG_PREFIX)
    val foreignSlugReference: SpotEntity.ReferenceEntity?,
    @Embedded(prefix = SpotEntity.ITEM_FORWIGN_PARENT_SLUG_PREFIX)
    val foreignParentSlugReferences: SpotEntity.ReferenceEntity?,
    @Relation(
        entity = CategoryEntity::class,
        parentColumn = SpotCategoryCrossRef.ITEM_SLUG,
        entityColumn = CategoryEntity.PRIMARY_KEY,
        associateBy = Junction(
            value = SpotCategoryCrossRef::class,
            parentColumn = SpotCategoryCrossRef.ITEM_SLUG,
            entityColumn = SpotCategoryCrossRef.CATEGORY_ID,
        ),
    )
    val categories: List<CategoryWithMore>,
    @Relation(
        parentColumn = SpotCategoryCrossRef.ITEM_SLUG,
        entityColumn = SpotCategoryCrossRef.ITEM_SLUG
    )
    val categoriesInfo: List<SpotCategoryCrossRef>,

    @Relation(
        entity = InteractionInfoEntity::class,
        parentColumn = SpotEntity.PRIMARY_KEY,
        entityColumn = InteractionInfoEntity.REFERENCE_SPOT_SLUG
    )
    val interActionReference: InteractionInfoEntity?,
)
