/*
 * Builds the view model for one episode spot: the constructor passes fixed values taken from the
 * given EpisodeModel to the base class, and the flows below replace the progress-related ones with
 * live values. dbEpisode follows the stored episode, and progress merges it with the audio
 * service's stream info. Metadata, hasBeenPlayed, the content description and the long-click label
 * are all derived from progress. Every flow is shared on the passed scope with
 * DEFAULT_WHILE_SUBSCRIBED and starts from the constructor's episode. Clicks navigate, and a long
 * click starts playback unless the episode is blocked.
 */
package dk.dr.radio.ui.component

import com.hoc081098.flowext.startWith
import dk.dr.radio.NavGraphDirections
import dk.dr.radio.R
import dk.dr.radio.core.SingleEventActionHandler
import dk.dr.radio.core.navigateTo
import dk.dr.radio.core.ui.model.BaseSpotItemViewModel
import dk.dr.radio.core.ui.model.BaseSpotItemViewModel.Companion.DEFAULT_SPOT_PADDING
import dk.dr.radio.core.ui.model.BaseSpotItemViewModel.Image
import dk.dr.radio.core.ui.model.BaseSpotItemViewModel.Size
import dk.dr.radio.core.util.StringIdentifiable
import dk.dr.radio.core.util.formatComponents
import dk.dr.radio.extension.DEFAULT_WHILE_SUBSCRIBED
import dk.dr.radio.extension.firstMatchingRatio
import dk.dr.radio.media.AudioServiceConnection
import dk.dr.radio.repository2.EpisodesRepository
import dk.dr.radio.repository2.model.EpisodeModel
import dk.dr.radio.repository2.model.ImageAssetModel.RatioModel
import dk.dr.radio.repository2.model.RectificationModel.StatusModel.BLOCKED
import dk.dr.radio.repository2.model.getContentDescription
import dk.dr.radio.repository2.model.getMetadata
import dk.dr.radio.repository2.model.hasEpisodeBeenPlayed
import dk.dr.radio.resource.TextResource
import dk.dr.radio.resource.joinTo
import dk.dr.radio.resource.string
import dk.dr.radio.ui.component.PaddingResource.Companion.ZERO
import io.brivafen.mvvm.list.ItemViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.stateIn
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlin.time.toJavaDuration
import kotlin.time.toKotlinDuration

/**
 * The base class receives snapshot values from the constructor's episode; the overridden flows
 * below update them while collected. rowIndex may be null for spots outside a row.
 */
class EpisodeSpotItemViewModel(
    actionHandler: SingleEventActionHandler,
    coroutineScope: CoroutineScope,
    private val episode: EpisodeModel,
    size: Size,
    val rowIndex: Int?,
    isTablet: Boolean,
    private val audioServiceConnection: AudioServiceConnection,
    episodesRepository: EpisodesRepository,
) : BaseSpotItemViewModel(
    title = string(episode.title),
    subtitle = string(episode.series?.title ?: ""),
    hasVideo = episode.hasVideo,
    size = size,
    image = episode.run {
        /**
         * Since && binds tighter than ||, this reads (tablet and HERO) or LARGE: a phone HERO gets
         * the square image, while LARGE gets the wide one on any device.
         */
        val imageAsset = if (isTablet && size == Size.HERO || size == Size.LARGE) {
            imageAssets.firstMatchingRatio(RatioModel.WIDE)
        } else {
            imageAssets.firstMatchingRatio(RatioModel.SQUARE)
        }

        /**
         * With no asset of the chosen ratio the image is null, so the spot shows no image.
         */
        imageAsset?.let {
            Image(
                id = it.id,
                // Blurred background only when the episode has no wide hero background image
                blurHash = it.blurHash.takeIf { imageAssets.firstMatchingRatio(RatioModel.WIDE, "HeroBackground") == null },
            )
        }
    },
    padding = if (size == Size.LIST) DEFAULT_SPOT_PADDING else ZERO,
    isTablet = isTablet,
    progress = episode.position.toSeconds().toInt(),
    maxProgress = episode.duration.toSeconds().toInt(),
    label = episode.labelModel,
    longClickAccessibilityLabel = string(R.string.accessibility_theme_click_description_episode),
),
    SingleEventActionHandler by actionHandler,
    StringIdentifiable {
    // Starting from the constructor's episode gives progress a value before the repository's first
    // emission.
    private val dbEpisode = episodesRepository
        .get(id = episode.id)
        .stateIn(
            scope = coroutineScope,
            started = SharingStarted.DEFAULT_WHILE_SUBSCRIBED,
            initialValue = episode
        )

    // Live window position while this episode is the one streaming, otherwise the stored position.
    override val progress = dbEpisode
        .combine(audioServiceConnection.streamInfo.startWith(null)) { episodeModel, streamInfo ->
            streamInfo
                ?.takeIf { it.mediaId == episodeModel.id }
                ?.windowPosition
                ?.toSeconds()
                ?: episodeModel.position.toSeconds()
        }
        .distinctUntilChanged()
        .mapLatest(Long::toInt)
        .stateIn(
            scope = coroutineScope,
            started = SharingStarted.DEFAULT_WHILE_SUBSCRIBED,
            initialValue = episode.position.toSeconds().toInt()
        )

    // Only position is swapped into the constructor's episode; all other metadata fields come from
    // the snapshot, not from dbEpisode. For example, progress 90 becomes a 90-second position.
    override val metadata = progress
        .mapLatest { progress ->
            episode.copy(position = progress.toDuration(DurationUnit.SECONDS).toJavaDuration()).getMetadata(size)
        }
        .stateIn(
            scope = coroutineScope,
            started = SharingStarted.DEFAULT_WHILE_SUBSCRIBED,
            initialValue = episode.getMetadata(size)
        )

    // Playable flag and duration come from the snapshot, so only the live position changes the
    // result.
    override val hasBeenPlayed = progress
        .mapLatest { progress ->
            hasEpisodeBeenPlayed(
                isPlayable = episode.isPlayable,
                position = progress.toDuration(DurationUnit.SECONDS).toJavaDuration(),
                duration = episode.duration
            )
        }
        .stateIn(
            scope = coroutineScope,
            started = SharingStarted.DEFAULT_WHILE_SUBSCRIBED,
            initialValue = episode.hasBeenPlayed
        )

    // Stays EMPTY until collected; the flow body runs when collection starts, and its result
    // replaces EMPTY.
    override val contentDescription = flow {
        // A blocked episode emits its description once and ignores progress.
        if (episode.rectification?.status == BLOCKED) {
            emit(episode.getContentDescription())
        } else {
            // Otherwise the description is rebuilt on each distinct progress value.
            emitAll(
                progress
                    .mapLatest { episode.getContentDescription() }
            )
        }
    }
        .stateIn(
            scope = coroutineScope,
            started = SharingStarted.DEFAULT_WHILE_SUBSCRIBED,
            initialValue = TextResource.EMPTY
        )

    // Zero or negative progress uses the plain play label, and the initial value matches that
    // case.
    override val longClickAccessibilityLabel: StateFlow<TextResource> = progress
        .mapLatest { progress ->
            when {
                // The choice and the spoken time both follow live progress.
                progress > 0 -> {
                    // For 125 seconds the duration is split by formatComponents, and the parts are
                    // joined with the separator resource.
                    string(
                        R.string.accessibility_play_episode_from_progress,
                        progress
                            .toDuration(DurationUnit.SECONDS)
                            .formatComponents()
                            .joinTo(
                                separator = string(R.string.accessibility__separator__and)
                            )
                    )
                }
                else -> string(R.string.accessibility_play_episode)
            }
        }
        .stateIn(
            scope = coroutineScope,
            started = SharingStarted.DEFAULT_WHILE_SUBSCRIBED,
            initialValue = string(R.string.accessibility_play_episode)
        )

    // Adds rowIndex to hashCode, or -1 when rowIndex is null.
    override val stableId: Long
        get() = hashCode().toLong() + (rowIndex ?: -1)

    // The episode id serves as the string identity, regardless of row.
    override val stringId: String get() = episode.id

    override fun onClicked() {
        super.onClicked()
        // Opens the episode screen after the base click handling.
        navigateTo(NavGraphDirections.actionEpisode(episode.id))
    }

    override fun onLongClicked(): Boolean {
        // The base handler runs first in every case, and its result here is discarded.
        super.onLongClicked()
        return when {
            // For blocked episodes the return value comes from a second base call instead of
            // starting playback.
            episode.rectification?.status == BLOCKED -> super.onLongClicked()
            else -> {
                // Playback is requested by episode id, and true marks the long click as consumed.
                audioServiceConnection.transportControls.playFromMediaId(episode.id)
                return true
            }
        }
    }

    override fun onSecondaryClicked() {
        super.onSecondaryClicked()
        // The secondary action opens the episode actions bottom sheet for this id.
        navigateTo(NavGraphDirections.actionEpisodeActionsBottomSheet(episode.id))
    }

    // Items match only when both are episode spots with the same episode id and the same row, so
    // one episode shown in two rows counts as two items; any other item type gives false.
    override fun isSameItemAs(other: ItemViewModel) =
        (other as? EpisodeSpotItemViewModel)
            ?.let { otherEpisode ->
                otherEpisode.episode.id == episode.id && otherEpisode.rowIndex == rowIndex
            }
            ?: false
}
