/*
 * Maps a stored progress entity to its DTO, renaming position, lastPlayed and episodeCount fields.
 */
@file:JvmName("MediaProgressDtoKt")

package dk.dr.radio.api2.model

import dk.dr.radio.persistence2.model.pojo.MediaProgressEntity

fun MediaProgressEntity.toMediaProgressDto() = MediaProgressDto(
    id = id,
    progress = position,
    timestamp = lastPlayed,
    count = episodeCount,
)
