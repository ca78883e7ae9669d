/*
 * Models a spot as a sealed base whose subclasses must supply the shared fields, along with nested
 * enums and small data classes for type, list kind, ordering, display style, label and references.
 * The base class and every nested enum name a custom serializer in their annotation, so their
 * encoding and decoding are handled there, while LabelDto and ReferenceDto use the default
 * generated serializer.
 */
package dk.dr.radio.api2.model

import dk.dr.radio.api2.serializer.CustomSpotDtoSerializer
import dk.dr.radio.api2.serializer.DisplayTypeDtoSerializer
import dk.dr.radio.api2.serializer.LabelTypeDtoSerializer
import dk.dr.radio.api2.serializer.ListTypeDtoSerializer
import dk.dr.radio.api2.serializer.OrderTypeDtoSerializer
import dk.dr.radio.api2.serializer.TypeDtoSerializer

import kotlinx.serialization.Serializable

@Serializable(with = CustomSpotDtoSerializer::class)
sealed class SpotDto {
    /**
     * Every subclass must provide these. All are nullable except imageAssets, which is always a
     * list, possibly empty.
     */
    abstract val id: String?
    abstract val slug: String?
    abstract val title: String?
    abstract val visualIdentity: VisualIdentityDto?
    abstract val label: LabelDto?
    abstract val description: String?
    abstract val punchline: String?
    abstract val teaserAssets: List<TeaserAssetDto>?
    abstract val imageAssets: List<ImageAssetDto>

    @Serializable(with = TypeDtoSerializer::class)
    enum class TypeDto(val serializedName: String) {
        BREAKING("Breaking"),
        CATEGORY("Category"),
        CHANNEL("Channel"),
        EPISODE("Episode"),
        LIST("List"),
        LIVE_EVENT("LiveEvent"),
        SERIES("Series"),
        UNKNOWN("");
    }

    @Serializable(with = ListTypeDtoSerializer::class)
    enum class ListTypeDto {
        RECENT_PLAYING,
        SHORTCUTS,
        CONTENT,
        PERSONALIZED,
        PREVIOUS_SEARCHES,
        UNKNOWN;
    }

    @Serializable(with = OrderTypeDtoSerializer::class)
    enum class OrderTypeDto {
        DESC,
        ASC;
    }

    @Serializable(with = DisplayTypeDtoSerializer::class)
    enum class DisplayTypeDto {
        HERO,
        RESUME_PLAYING,
        LARGE_SPOT,
        SPOT_ROW,
        GRID,
        FIXED_GRID,
        NUMBERED_GRID,
        LARGE_SPOT_ROW,
        EXTENDED_LIST_VIEW,
        CATEGORY_FLOW_ROW,
        CATEGORY_SLIM_ROW,
        UNKNOWN;
    }

    @Serializable(with = LabelTypeDtoSerializer::class)
    enum class LabelTypeDto {
        BREAKING,
        MEMORIAL,
        EXCLUSIVE_DR_LYD,
        NEW_SEASON,
        PREMIERE,
        NEW_EPISODE,
        FREETEXT;
    }

    @Serializable
    data class LabelDto(
        val text: String?,
        val type: LabelTypeDto,
    )

    @Serializable
    data class ReferenceDto constructor(
        val id: String,
        val slug: String,
        val type: TypeDto,
        val title: String,
        val isAvailableOnDemand: Boolean?,
    )
}
