/*
 * Maps an update DTO to its entity by converting the Firebase timestamp to an OffsetDateTime; a
 * missing title or description stays null.
 */
package dk.dr.radio.repository2.model

import dk.dr.radio.firestore.toOffsetDateTime
import dk.dr.radio.persistence2.model.LiveEventSpotUpdateEntity

fun LiveEventUpdateDto.toLiveEventUpdateEntity() = LiveEventSpotUpdateEntity(
    title = title,
    description = description,
    lastUpdate = lastModifiedTime.toOffsetDateTime()
)
