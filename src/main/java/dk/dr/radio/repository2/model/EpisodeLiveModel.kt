/*
 * Immutable snapshot of a broadcast episode as a SpotModel, joining catalogue data, audio URLs,
 * its air-time window and playback progress; toEpisodeLiveModel builds it from an EpisodeLiveDto.
 */
package dk.dr.radio.repository2.model

import java.time.Duration
import java.time.OffsetDateTime

/**
 * Nullable fields stay null when the source lacks them, while duration, startTime, position and
 * isAvailableOnDemand must always carry a value.
 */
data class EpisodeLiveModel(
        override val id: String,
        override val slug: String,
        override val title: String,
        override val description: String?,
        val punchline: String?,
        override val imageAssets: List<ImageAssetModel>,
        val learnId: String?,
        val productionNumber: String?,
        val series: SpotModel.SeriesReferenceModel?,
        val umbrella: SpotModel.SeriesReferenceModel?,
        val channel: SpotModel.ChannelReferenceModel?,
        val hlsUrl: String?,
        val mp3Url: String?,
        val duration: Duration,
        val startTime: OffsetDateTime,
        val endTime: OffsetDateTime?,
        val presentationUrl: String?,
        val previousId: String?,
        val nextId: String?,
        val position: Duration,
        val lastPlayed: OffsetDateTime?,
        val progressState: ProgressModel.StateModel?,
        val rectification: RectificationModel?,
        val isAvailableOnDemand: Boolean
) : SpotModel()
