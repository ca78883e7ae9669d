/*
 * Holds one serializable page of typed items with its title, total size and previous, next and
 * self links; the item type is read by a custom serializer and falls back to UNKNOWN when absent.
 */
package dk.dr.radio.api2.model

import dk.dr.radio.api2.serializer.ItemTypeDtoSerializer
import dk.dr.radio.core.util.Pageable
import dk.dr.radio.core.util.SelfAware
import dk.dr.radio.core.util.Sizable
import dk.dr.radio.core.util.Titlable
import kotlinx.serialization.Serializable

@Serializable
data class CollectionDto<R : Any>(
    val items: List<R>,

    @Serializable(with = ItemTypeDtoSerializer::class)
    val itemType: ItemTypeDto = ItemTypeDto.UNKNOWN,

    override val title: String? = null,
    override val totalSize: Int? = 0,

    override val previous: String? = null,
    override val next: String? = null,
    override val self: String? = null
) :  Iterable<R>, Titlable, Sizable, Pageable, SelfAware {
    /**
     * A for loop over the page walks the items list directly, in list order.
     */
    override fun iterator() = items.iterator()
}
