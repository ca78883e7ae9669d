/*
 * Holds interaction text for display, and maps a series interaction DTO to a stored description
 * keyed by parent id.
 */
package dk.dr.radio.repository2.model

import dk.dr.radio.api2.model.SeriesInteractionInfoDto
import dk.dr.radio.persistence2.model.InteractionInfoEntityDescription

data class InteractionModel(
    val title: String,
    val description: String,
    val userMessage: String?,
)

fun SeriesInteractionInfoDto.toEntityDescription(parentId: String): InteractionInfoEntityDescription =
    InteractionInfoEntityDescription(parentId, description)
