/*
 * Room fills this with a page's spot data plus its lists, joined through the
 * SpotReferenceEntityCrossRef junction on its pageId and itemId columns.
 */
package dk.dr.radio.persistence2.model.pojo

import androidx.room.Embedded
import androidx.room.Junction
import androidx.room.Relation
import dk.dr.radio.persistence2.model.SpotReferenceEntityCrossRef

/**
 * Collection relation structure for a Page spot
 */
data class PageWithMore(
    @Embedded val spotWithMore: SpotWithMore,

    @Relation(
        parentColumn = "id",
        entity = ListWithMore::class,
        associateBy = Junction(
            parentColumn = "pageId",
            entityColumn = "itemId",
            value = SpotReferenceEntityCrossRef::class,
        )
    )
    private val itemEntities: List<ListWithMore>
) : Iterable<ListWithMore> {
    /**
     * Delegates to the private list, so iteration is the only way callers reach the page's lists.
     */
    override fun iterator() = itemEntities.iterator()
}
