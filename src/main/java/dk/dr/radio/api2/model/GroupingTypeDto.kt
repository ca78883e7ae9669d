package dk.dr.radio.api2.model

import dk.dr.radio.api2.serializer.GroupingTypeDtoSerializer
import kotlinx.serialization.Serializable

/**
 * How the episodes of a series are grouped; the names match GroupingTypeEntity.
 */
@Serializable(with = GroupingTypeDtoSerializer::class)
enum class GroupingTypeDto {
    NONE,
    DAILY,
    WEEKLY,
    SERIES,
    MONTHLY,
    YEARLY,
    SEASONS,
}
