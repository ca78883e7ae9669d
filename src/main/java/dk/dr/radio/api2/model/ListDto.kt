/*
 * Models a list spot decoded with kotlinx.serialization; spot-typed entries go through the custom
 * spot serializer, and the list and display types go through their own serializers. Iterating a
 * ListDto walks its direct items, so it can be used in a for-loop like any collection of spots.
 */
package dk.dr.radio.api2.model

import dk.dr.radio.api2.serializer.CustomSpotDtoSerializer
import dk.dr.radio.api2.serializer.DisplayTypeDtoSerializer
import dk.dr.radio.api2.serializer.ListTypeDtoSerializer
import dk.dr.radio.core.util.Pageable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The serial name "List" is the name kotlinx.serialization uses to identify this SpotDto subclass
 * when spots are encoded or decoded polymorphically.
 */
@Serializable
@SerialName("List")
data class ListDto(
    override val id: String?,
    override val slug: String?,
    override val title: String?,
    override val description: String?,
    override val previous: String?,
    override val next: String?,
    override val punchline: String?,
    override val imageAssets: List<ImageAssetDto> = emptyList(),
    override val label: LabelDto?,
    override val visualIdentity: VisualIdentityDto?,
    override val teaserAssets: List<TeaserAssetDto>?,
    val presentationUrl: String?,
    @Serializable(with = ListTypeDtoSerializer::class) val listType: ListTypeDto?,
    @Serializable(with = DisplayTypeDtoSerializer::class) val displayType: DisplayTypeDto?,
    val items: List<@Serializable(with = CustomSpotDtoSerializer::class) SpotDto>,
    val splitTest: SplitTestDto?,
    val tracking: TrackingMetadataDto?,
    val groups: List<CollectionDto<@Serializable(with = CustomSpotDtoSerializer::class) SpotDto>>? = emptyList()
) : SpotDto(), Pageable, Iterable<SpotDto> {
    /**
     * Only the direct items are yielded, in their stored order. Spots nested in groups are not
     * visited, so an empty items list gives no elements even when groups has entries.
     */
    override fun iterator(): Iterator<SpotDto> {
        return items.iterator()
    }

}
