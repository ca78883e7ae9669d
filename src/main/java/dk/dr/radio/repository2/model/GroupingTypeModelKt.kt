/*
 * Maps a grouping type by enum name; a name the entity enum lacks throws IllegalArgumentException.
 */
package dk.dr.radio.repository2.model

import dk.dr.radio.api2.model.GroupingTypeDto
import dk.dr.radio.persistence2.model.GroupingTypeEntity

fun GroupingTypeDto.toEntity(): GroupingTypeEntity = GroupingTypeEntity.valueOf(name)
