/*
 * Builds RectificationModel from spot episode entities, episode entities and the API DTO, and maps
 * DTO statuses to entity statuses. Every status conversion goes by constant name through valueOf,
 * so a name missing from the target enum throws IllegalArgumentException.
 */
package dk.dr.radio.repository2.model

import dk.dr.radio.api2.model.RectificationDto
import dk.dr.radio.persistence2.model.EpisodeEntity
import dk.dr.radio.persistence2.model.RectificationStatusEntity
import dk.dr.radio.persistence2.model.SpotEpisodeEntity

// region Entity
fun SpotEpisodeEntity.toRectification(): RectificationModel? = rectificationMessage?.let {
    // Reached only when rectificationMessage is not null, since otherwise the result is null. A
    // link is built only when rectificationUrl is set, and its title may stay null.
    RectificationModel(
        status = rectificationStatus.toModel(),
        text = it,
        link = rectificationUrl?.let {
            RectificationModel.LinkModel(
                url = it,
                title = rectificationLinkText,
            )
        },
    )
}

/**
 * Follows the same rules as the spot episode mapping above.
 */
fun EpisodeEntity.toRectification(): RectificationModel? = rectificationMessage?.let {
    RectificationModel(
        status = rectificationStatus.toModel(),
        text = it,
        link = rectificationUrl?.let {
            RectificationModel.LinkModel(
                url = it,
                title = rectificationLinkText,
            )
        },
    )
}

private fun RectificationStatusEntity.toModel(): RectificationModel.StatusModel =
    RectificationModel.StatusModel.valueOf(this.name)
// endregion

// region Dto
fun RectificationDto.StatusDto.toEntity(): RectificationStatusEntity = RectificationStatusEntity.valueOf(this.name)

/**
 * Unlike the entity mappings, this always returns a model. The link is dropped when either the DTO
 * link or its url is null.
 */
fun RectificationDto.toModel(): RectificationModel = RectificationModel(
    status = status.toModel(),
    text = text,
    link = link?.let { link ->
        link.url?.let {
            RectificationModel.LinkModel(
                url = it,
                title = link.title,
            )
        }
    },
)

fun RectificationDto.StatusDto.toModel(): RectificationModel.StatusModel =
    RectificationModel.StatusModel.valueOf(this.name)
// endregion
