/*
 * Converts index points between payload, entity and model forms. Payloads become entities tied to
 * a parent urn, with id 0 and the current time. Entities become channel or episode models
 * depending on the prefix of that urn.
 */
package dk.dr.radio.repository2.model

import dk.dr.radio.api2.model.ChannelIndexPointDto
import dk.dr.radio.api2.model.EpisodeIndexPointDto
import dk.dr.radio.api2.model.IndexPointDto
import dk.dr.radio.persistence2.model.IndexPointEntity
import dk.dr.radio.persistence2.model.toEntity
import java.time.OffsetDateTime

fun IndexPointEntity.toModel(): IndexPointModel =
    when {
        // A parent urn starting with the channel prefix selects a channel model, which needs
        // playedTime. Any other urn, or a null one, selects an episode model, which needs offset;
        // a missing value throws NullPointerException.
        parentUrn?.startsWith("urn:dr:radio:channel") ?: false ->
            ChannelIndexPointModel(
                title = title,
                description = description,
                type = type.toModel(),
                duration = duration,
                playedTime = playedTime!!
            )
        else ->
            EpisodeIndexPointModel(
                title = title,
                description = description,
                type = type.toModel(),
                duration = duration,
                offset = offset!!
            )
    }

/**
 * Channel points keep playedTime and no offset, and episode points do the reverse; toModel's
 * non-null assertions depend on this split.
 */
fun ChannelIndexPointDto.toEntity(channelUrn: String) =
    IndexPointEntity(
        id = 0,
        parentUrn = channelUrn,
        type = type.toEntity(),
        title = title,
        description = description,
        playedTime = playedTime,
        offset = null,
        duration = duration,
        lastModified = OffsetDateTime.now()
    )

fun EpisodeIndexPointDto.toEntity(episodeUrn: String) =
    IndexPointEntity(
        id = 0,
        parentUrn = episodeUrn,
        type = type.toEntity(),
        title = title,
        description = description,
        playedTime = null,
        duration = duration,
        offset = offset,
        lastModified = OffsetDateTime.now()
    )

/**
 * Type conversions match by name and throw IllegalArgumentException on a name the model enum
 * lacks.
 */
fun IndexPointEntity.Type.toModel(): IndexPointModel.TypeModel = IndexPointModel.TypeModel.valueOf(name)

fun IndexPointDto.TypeDto.toModel(): IndexPointModel.TypeModel = IndexPointModel.TypeModel.valueOf(name)

fun ChannelIndexPointDto.toModel(): ChannelIndexPointModel =
    ChannelIndexPointModel(
        title = title,
        description = description,
        type = type.toModel(),
        duration = duration,
        playedTime = playedTime
    )

fun EpisodeIndexPointDto.toModel(): EpisodeIndexPointModel =
    EpisodeIndexPointModel(
        title = title,
        description = description,
        type = type.toModel(),
        duration = duration,
        offset = offset
    )
