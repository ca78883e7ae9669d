package dk.dr.radio.api2.model

import dk.dr.radio.api2.serializer.ItemTypeDtoSerializer
import kotlinx.serialization.Serializable

/**
 * Represents the type of an item.
 */
@Serializable(ItemTypeDtoSerializer::class)
enum class ItemTypeDto {
    /** The type is an episode. */
    EPISODE,

    /** The type is a series. */
    SERIES,

    /** The type is a category. */
    CATEGORY,

    /** The type is a live event. */
    LIVE_EVENT,

    /** The type is a breaking event. */
    BREAKING,

    /** The type is a channel. */
    CHANNEL,

    /** The type is a track. */
    TRACK,

    /** The type is a chapter. */
    CHAPTER,

    /** The type is unknown. */
    UNKNOWN
}
