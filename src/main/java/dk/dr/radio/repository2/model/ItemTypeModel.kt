package dk.dr.radio.repository2.model

import dk.dr.radio.api2.model.ItemTypeDto

enum class ItemTypeModel {
    EPISODE,
    SERIES,
    CATEGORY,
    LIVE_EVENT,
    BREAKING,
    CHANNEL,
    TRACK,
    CHAPTER,
    UNKNOWN,
}

/**
 * Maps by constant name, so valueOf throws IllegalArgumentException when a DTO constant has no
 * same-named entry here.
 */
fun ItemTypeDto.toModel() = ItemTypeModel.valueOf(name)

/** Sort position of the type in search results; null for types that have none. */
val ItemTypeModel?.searchOrder: Int?
    get() {
        return when (this) {
            ItemTypeModel.CHANNEL -> 0
            ItemTypeModel.SERIES -> 1
            ItemTypeModel.EPISODE -> 2
            else -> null
        }
    }
