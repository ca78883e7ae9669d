/*
 * Turns a SpotModel into the SpotRowItem that one tile in a row shows, and defines the SpotRow
 * states a page row can be in. toSmallSpotItem picks a size from isLarge that drives metadata and
 * badge. When isRecentPlaying is set, the usual metadata and click label of channels and episodes
 * are replaced with a punchline, time left and resume wording. SpotRow.Content carries the mapped
 * items. Loading, Empty, Error and Login carry only what their placeholder needs.
 */
package dk.dr.radio.ui.page.model

import dk.dr.radio.R
import dk.dr.radio.core.ui.model.BaseSpotItemViewModel
import dk.dr.radio.core.util.format
import dk.dr.radio.core.util.formatMetadataTextResource
import dk.dr.radio.extension.pipeBetweenNonEmpty
import dk.dr.radio.repository2.model.ChannelModel
import dk.dr.radio.repository2.model.EpisodeModel
import dk.dr.radio.repository2.model.ImageAssetModel
import dk.dr.radio.repository2.model.LiveEventModel
import dk.dr.radio.repository2.model.SpotModel
import dk.dr.radio.repository2.model.getBadge
import dk.dr.radio.repository2.model.getClickAccessibilityLabel
import dk.dr.radio.repository2.model.getContentDescription
import dk.dr.radio.repository2.model.hasVideo
import dk.dr.radio.repository2.model.getImage
import dk.dr.radio.repository2.model.getLongClickAccessibilityLabel
import dk.dr.radio.repository2.model.getMetadata
import dk.dr.radio.repository2.model.getProgress
import dk.dr.radio.resource.TextResource
import dk.dr.radio.resource.string
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * The callbacks are passed through unchanged. isLarge changes the size and makes the model's
 * description the subtitle, which live events always get.
 */
fun SpotModel.toSmallSpotItem(
    onClick: (index: Int) -> Unit,
    onLongClick: (() -> Unit)? = null,
    onSecondaryClick: () -> Unit = {},
    isLarge: Boolean = false,
    isRecentPlaying: Boolean = false,
    isPlaying: Boolean = false,
): SpotRowItem {
    // Large maps to MEDIUM, not to a larger size. The size feeds getMetadata and getBadge.
    val size = if (isLarge) BaseSpotItemViewModel.Size.MEDIUM else BaseSpotItemViewModel.Size.SMALL
    // A channel shows its description as the title and its own title as the supertitle. An episode
    // uses its series title as the supertitle, and other models get none.
    return SpotRowItem(
        id = this.id.orEmpty(),
        title = if (this is ChannelModel) this.description.string() else this.title.string(),
        metadata = if (isRecentPlaying) {
            // In recently playing mode, other model types get empty metadata.
            when (this) {
                is ChannelModel -> this.punchline.string()
                is EpisodeModel -> {
                    // Time left is duration minus position, so 30 minutes with 12 played gives 18
                    // minutes. The video label is passed only for episodes with video, otherwise
                    // TextResource.EMPTY.
                    pipeBetweenNonEmpty(
                        if (this.hasVideo) {
                            R.string.video_label.string()
                        } else TextResource.EMPTY,
                        R.string.recent__episode_left__fmt.string(this.duration.minus(this.position).formatMetadataTextResource())
                    )
                }

                else -> TextResource.EMPTY
            }
        } else {
            // Outside recently playing mode, metadata depends on the size chosen above.
            getMetadata(size)
        },
        hasBeenPlayed = if (this is EpisodeModel) this.hasBeenPlayed else false,
        hasVideo = hasVideo,
        supertitle = when (this) {
            is EpisodeModel -> this.series?.title?.string()
            is ChannelModel -> this.title.string()
            else -> null
        },
        subtitle = (this as? LiveEventModel ?: isLarge.takeIf { it }?.run { this@toSmallSpotItem })
            ?.description?.string(),
        badge = getBadge(size),
        progress = getProgress(),
        isPlaying = isPlaying,
        image = getImage(ImageAssetModel.RatioModel.SQUARE),
        contentDescription = getContentDescription(),
        clickAccessibilityLabel = if (isRecentPlaying && this is EpisodeModel) {
            // The label wording depends on whether the episode is in progress, but both wordings
            // are filled with the current position.
            val descriptionRes = if (isInProgress()) {
                R.string.accessibility_play_episode_from_progress
            } else {
                R.string.accessibility_play_episode
            }
            // The position's whole seconds and nanosecond part are added into one Kotlin Duration
            // before formatting, so 95 s plus 500,000,000 ns becomes 95.5 s.
            descriptionRes.string(
                this.position.seconds.toDuration(DurationUnit.SECONDS).plus(
                    this.position.nano.toDuration(DurationUnit.NANOSECONDS)
                ).format()
            )
        } else {
            // Outside recently playing mode, and for non-episodes, the model's own click label is
            // used.
            getClickAccessibilityLabel()
        },
        longClickAccessibilityLabel = getLongClickAccessibilityLabel(),
        onClick = onClick,
        onSecondaryClick = onSecondaryClick,
        onLongClick = onLongClick,
    )
}

/**
 * A row of small or large spots, or the state shown in its place while it loads, is empty, failed
 * or needs a signed-in user.
 */
sealed class SpotRow(override val id: String?, open val title: String) : BaseSpotRow(id) {
    /**
     * Only Content overrides this, so every other state reports no items.
     */
    open val items: List<SpotRowItem> get() = emptyList()

    /**
     * titleClickListener defaults to null.
     */
    data class Content(
        override val id: String?,
        override val title: String,
        override val items: List<SpotRowItem>,
        val isLarge: Boolean,
        val isRecentPlaying: Boolean,
        val titleClickListener: (() -> Unit)? = null,
    ) : SpotRow(id, title)

    /**
     * Carries only the id and title while the row's items are loading.
     */
    data class Loading(override val id: String?, override val title: String) : SpotRow(id, title)

    /**
     * Shows a description instead of items.
     */
    data class Empty(
        override val id: String?,
        override val title: String,
        val description: TextResource,
    ) : SpotRow(id, title)

    /**
     * Carries the error texts, two button texts, and the retry and report-error callbacks.
     */
    data class Error(
        override val id: String?,
        override val title: String,
        val errorTitle: TextResource,
        val errorDescription: TextResource,
        val primaryButtonText: TextResource,
        val secondaryButtonText: TextResource,
        val onRetryClick: () -> Unit,
        val onReportErrorClick: () -> Unit,
    ) : SpotRow(id, title)

    /**
     * Shown in place of items, with a callback for the login action.
     */
    data class Login(
        override val id: String?,
        override val title: String,
        val onLoginClick: () -> Unit,
    ) : SpotRow(id, title)
}
