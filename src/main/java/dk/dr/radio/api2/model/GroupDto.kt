/*
 * Describes a group of spot collections whose elements are decoded by CustomSpotDtoSerializer. The
 * title may be missing from the input and then stays null.
 */
package dk.dr.radio.api2.model

import dk.dr.radio.api2.serializer.CustomSpotDtoSerializer
import dk.dr.radio.core.util.Titlable
import kotlinx.serialization.Serializable

@Serializable
data class GroupDto(
    override val title: String? = null,
    val groups: List<CollectionDto<@Serializable(with = CustomSpotDtoSerializer::class) SpotDto>>
) : Iterable<CollectionDto<SpotDto>>, Titlable {

    /**
     * Iterating over a group goes through its collections in list order.
     */
    override fun iterator(): Iterator<CollectionDto<SpotDto>> {
        return groups.iterator()
    }
}
