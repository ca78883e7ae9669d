package dk.dr.radio.repository2.model

import java.time.Duration
import java.time.OffsetDateTime

data class EpisodeModel(
    override val id: String,
    override val slug: String,
    override val title: String,
    override val description: String,
    private val punchline: String?,
    override val imageAssets: List<ImageAssetModel>,
    override val videoTeaserUrl: String?,
    override val visualIdentity: VisualIdentityModel?,
    val learnId: String?,
    val categories: List<CategoryModel>,
    val productionNumber: String?,
    val series: SpotModel.SeriesReferenceModel?,
    val umbrella: SpotModel.SeriesReferenceModel?,
    val channel: SpotModel.ChannelReferenceModel?,
    val isBookmarked: Boolean,
    val hlsUrl: String?,
    val mp3Url: String?,
    val duration: Duration,
    val startTime: OffsetDateTime?,
    val endTime: OffsetDateTime?,
    val presentationUrl: String?,
    private val previousId: String?,
    val nextId: String?,
    val position: Duration,
    val lastPlayed: OffsetDateTime?,
    val progressState: ProgressModel.StateModel?,
    val rectification: RectificationModel?,
    val labelModel: SpotLabelModel?,
    private val isAvailableOnDemand: Boolean,
    val hasVideo: Boolean
) : SpotModel() {
    /**
     * Playable only when not blocked, available on demand and with an HLS URL; an mp3Url alone is
     * not enough, and a null rectification counts as not blocked.
     */
    val isPlayable: Boolean
        get() = rectification?.status != RectificationModel.StatusModel.BLOCKED && isAvailableOnDemand && hlsUrl != null

    val isShareable: Boolean
        get() = presentationUrl != null

    /**
     * Zero duration returns 0 instead of dividing by zero. Example: 30 s of 120 s gives 0.25. Not
     * clamped, so a position past the duration exceeds 1.
     */
    val progressFraction: Float
        get() =
            if (duration.toMillis() > 0) position.toMillis().toFloat() / duration.toMillis()
            else 0f

    val hasBeenPlayed: Boolean
        get() = hasEpisodeBeenPlayed(isPlayable, position, duration)

    /**
     * True for any position above zero, including a finished episode.
     */
    fun isInProgress(): Boolean =
        position > Duration.ZERO
}
