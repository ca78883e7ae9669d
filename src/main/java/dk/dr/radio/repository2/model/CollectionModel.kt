/*
 * Holds converted items together with the title, total size, previous and next links and self link
 * exposed through the paging interfaces. Iterating it walks the items in order.
 */
package dk.dr.radio.repository2.model

import dk.dr.radio.core.util.Pageable
import dk.dr.radio.core.util.SelfAware
import dk.dr.radio.core.util.Sizable
import dk.dr.radio.core.util.Titlable

data class CollectionModel<R>(
    val items : List<R>,
    val itemType: ItemTypeModel? = null,
    override val title : String? = null,
    override val totalSize : Int? = null,
    override val previous : String? = null,
    override val next : String? =null,
    override val self : String? = null
) : Iterable<R>, Titlable, Sizable, Pageable, SelfAware {
    override fun iterator(): Iterator<R> =  items.iterator()
}
