/*
 * Converts an API episode DTO into the repository's EpisodeLiveModel, passing nested DTOs through
 * their own converters and merging in playback progress that the DTO does not carry. Callers that
 * omit progress get zero position, not started, and OffsetDateTime.MIN as last played.
 */
@file:JvmName("EpisodeLiveModelKt")

package dk.dr.radio.repository2.model

import dk.dr.radio.api2.model.EpisodeLiveDto
import dk.dr.radio.api2.model.FormatDto
import dk.dr.radio.api2.model.RectificationDto
import dk.dr.radio.api2.model.getDownloadUrl

import java.time.Duration
import java.time.OffsetDateTime

/**
 * Arguments are positional, so their order must match the EpisodeLiveModel constructor exactly,
 * since swapping same-typed fields such as previousId and nextId would still compile; a null DTO
 * id becomes an empty string.
 */
fun EpisodeLiveDto.toEpisodeLiveModel(position: Duration = Duration.ZERO,
                                      progressState: ProgressModel.StateModel = ProgressModel.StateModel.NOT_STARTED,
                                      lastPlayed: OffsetDateTime = OffsetDateTime.MIN
): EpisodeLiveModel =
        EpisodeLiveModel(
                id ?: "",
                slug,
                title,
                description,
                punchline,
                imageAssets.map { it.toImageAssetModel() },
                learnId,
                productionNumber,
                series?.toSeriesReferenceModel(),
                umbrella?.toSeriesReferenceModel(),
                channel?.toChannelReferenceModel(),
                // last HLS asset in the list
                audioAssets.findLast { it.format == FormatDto.HLS }?.url,
                audioAssets.getDownloadUrl(),
                duration,
                startTime,
                endTime,
                presentationUrl,
                previousId,
                nextId,
                position,
                lastPlayed,
                progressState,
                rectification?.run {
                    // A rectification is mapped only when present, but its link model is always
                    // built, so a missing link yields an empty url and a null title.
                    RectificationModel(
                            when (status) {
                                // There is no else branch because the when is an expression, so
                                // these three cases must cover every StatusDto value and a new
                                // value would stop compilation.
                                RectificationDto.StatusDto.BLOCKED -> RectificationModel.StatusModel.BLOCKED
                                RectificationDto.StatusDto.CORRECTED -> RectificationModel.StatusModel.CORRECTED
                                RectificationDto.StatusDto.OK -> RectificationModel.StatusModel.OK
                            },
                            text,
                            RectificationModel.LinkModel(
                                    link?.url ?: "",
                                    link?.title
                            )
                    )
                },
                isAvailableOnDemand
        )
