/*
 * Shows a live event as a spot item whose text, progress, badge and accessibility label keep
 * updating while collected. Title and subtitle follow the event through the repository. A shared
 * 15-second ticker drives progress, metadata, badge and content description from the start and end
 * times of the event passed in. A separate flow wakes exactly at start and at end, so the badge
 * changes on time. Every flow runs only while subscribed in the given scope and starts from a
 * value derived from the constructor's event.
 */
package dk.dr.radio.ui.component

import dk.dr.radio.NavGraphDirections
import dk.dr.radio.R
import dk.dr.radio.core.SingleEventActionHandler
import dk.dr.radio.core.navigateTo
import dk.dr.radio.core.showSnackbar
import dk.dr.radio.extension.firstMatchingRatio
import dk.dr.radio.repository2.model.ImageAssetModel
import dk.dr.radio.repository2.model.LiveEventModel
import dk.dr.radio.resource.drawable
import dk.dr.radio.resource.string
import dk.dr.radio.ui.live.dialogs.EPGDetailsScreenViewModel
import dk.dr.radio.business2.notifications.ScheduledNotificationManager
import dk.dr.radio.core.ui.model.BadgeItemViewModel
import dk.dr.radio.core.ui.model.BaseSpotItemViewModel
import dk.dr.radio.core.ui.model.BaseSpotItemViewModel.Size
import dk.dr.radio.core.util.StringIdentifiable
import dk.dr.radio.core.util.format
import dk.dr.radio.core.util.toDateInterval
import dk.dr.radio.extension.DEFAULT_WHILE_SUBSCRIBED
import dk.dr.radio.extension.emphasize
import dk.dr.radio.extension.pipeBetweenNonEmpty
import dk.dr.radio.extension.plus
import dk.dr.radio.extension.prefixPipe
import dk.dr.radio.kotlin.tickerFlow
import dk.dr.radio.repository.channels.ChannelUtils
import dk.dr.radio.repository2.LiveEventRepository
import dk.dr.radio.repository2.model.ChannelModel
import dk.dr.radio.repository2.model.asTextResource
import dk.dr.radio.repository2.model.getContentDescription
import dk.dr.radio.repository2.model.getMetadata
import dk.dr.radio.repository2.model.isBreaking
import dk.dr.radio.repository2.model.isLive
import dk.dr.radio.repository2.model.isMemorial
import dk.dr.radio.repository2.model.shouldShowChannel
import dk.dr.radio.resource.TextResource
import dk.dr.radio.resource.colorThemeResource
import io.brivafen.mvvm.list.ItemViewModel
import java.time.OffsetDateTime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Opens the EPG detail dialog for an event and reacts to its result. The duration passed is end
 * minus start, and only a square image id is sent, or null when the event has no square asset.
 */
internal fun SingleEventActionHandler.openEPGDetailDialog(
    liveEvent: LiveEventModel,
    onCancelNotification: (id: String) -> Unit
) {
    val id = liveEvent.id
    val slug = liveEvent.channel.slug
    val channelId = liveEvent.channel.id
    val title = liveEvent.title
    val description = liveEvent.description
    val startTime = liveEvent.startTime
    val duration = java.time.Duration.between(
        liveEvent.startTime,
        liveEvent.endTime
    )
    val imageId = liveEvent.imageAssets.firstMatchingRatio(
        ratio = ImageAssetModel.RatioModel.SQUARE
    )?.id

    navigateTo(
        navDirections = NavGraphDirections.actionEpgDetailDialog(
            channelId = channelId,
            title = title,
            startTime = startTime,
            duration = duration,
            liveEventId = id,
            channelSlug = slug,
            squareImageId = imageId,
            description = description,
        )
    ) { _, bundle ->
        val snackbarResult = EPGDetailsScreenViewModel.SnackbarResult.fromBundle(bundle)
        // A missing result makes both conditions false, so no snackbar is shown. A notified result
        // offers a regret action that hands the result's id back through onCancelNotification.
        when {
            snackbarResult?.isNotified == true -> {
                showSnackbar(
                    message = string(R.string.live_overlay_is_notified_snackbar),
                    icon = drawable(R.drawable.ic_check_circle),
                    actionText = string(R.string.snackbar__common__action__regret)
                ) {
                    onCancelNotification(snackbarResult.id)
                }
            }
            snackbarResult?.isNotified == false -> {
                showSnackbar(
                    message = string(R.string.live_overlay_is_not_notified_snackbar),
                    icon = drawable(R.drawable.ic_remove_24dp)
                )
            }
        }
    }
}

/**
 * && binds tighter than ||, so the WIDE image is used for a HERO on a tablet or for LARGE on any
 * device, while a HERO on a phone gets SQUARE. When no asset matches, both the image id and the
 * blurHash are null. Padding is applied only for LIST.
 */
class LiveEventSpotItemViewModel(
    actionHandler: SingleEventActionHandler,
    coroutineScope: CoroutineScope,
    internal val liveEvent: LiveEventModel,
    size: Size,
    private val rowIndex: Int?,
    isTablet: Boolean,
    private val scheduledNotificationManager: ScheduledNotificationManager,
    liveEventRepository: LiveEventRepository,
) : BaseSpotItemViewModel(
    title = liveEvent.title.string(),
    size = size,
    image = liveEvent.imageAssets.firstMatchingRatio(
        ratio = if (isTablet && size == Size.HERO || size == Size.LARGE) ImageAssetModel.RatioModel.WIDE
        else ImageAssetModel.RatioModel.SQUARE
    ).let { imageAsset ->
        BaseSpotItemViewModel.Image(imageAsset?.id, blurHash = imageAsset?.blurHash)
    },
    padding = if (size == Size.LIST) BaseSpotItemViewModel.DEFAULT_SPOT_PADDING else PaddingResource.ZERO,
    isTablet = isTablet,
    contentDescription = R.string.accessibility_theme_click_description_series.string()
),
    SingleEventActionHandler by actionHandler,
    StringIdentifiable {

    // Updates for this event from the repository. Only title and subtitle read it; progress,
    // metadata, badge and content description keep using the liveEvent passed to the constructor.
    private val updatedLiveEvent: Flow<LiveEventModel> = liveEventRepository.get(liveEvent.id)

    override val title: StateFlow<TextResource> = updatedLiveEvent.mapLatest { updatedLiveEvent ->
        updatedLiveEvent.title.string()
    }.stateIn(
        scope = coroutineScope,
        initialValue = liveEvent.title.string(),
        started = SharingStarted.DEFAULT_WHILE_SUBSCRIBED,
    )

    // LIST items never show a description, both in the initial value and after updates.
    override val subtitle: StateFlow<TextResource> = updatedLiveEvent.mapLatest { updatedLiveEvent ->
        when (size != Size.LIST) {
            true -> updatedLiveEvent.description.string()
            false -> TextResource.EMPTY
        }
    }.stateIn(
        scope = coroutineScope,
        initialValue = when (size != Size.LIST) {
            true -> liveEvent.description.string()
            false -> TextResource.EMPTY
        },
        started = SharingStarted.DEFAULT_WHILE_SUBSCRIBED,
    )

    // One 15-second timer shared by progress, metadata, badge and content description. replay = 1
    // gives a late collector the last tick at once instead of waiting up to 15 seconds.
    private val ticker: SharedFlow<Duration> = tickerFlow(15.toDuration(DurationUnit.SECONDS)).shareIn(
        scope = coroutineScope,
        started = SharingStarted.DEFAULT_WHILE_SUBSCRIBED,
        replay = 1,
    )

    // Percent of the event elapsed, from 0 to 100. Example: start 10:00, end 11:00, now 10:15
    // gives 15 min × 100 / 60 min = 25. Once the event has started the value is at least 1, so
    // exactly at the start time it reads 1, while before the start it reads 0.
    override val progress: StateFlow<Int> = ticker.mapLatest {
        val now = OffsetDateTime.now()
        if (now.isBefore(liveEvent.startTime)) {
            0
        } else if (now.isAfter(liveEvent.endTime)) {
            100
        } else {
            val totalDuration = java.time.Duration.between(liveEvent.startTime, liveEvent.endTime)
            java.time.Duration.between(liveEvent.startTime, now).multipliedBy(100).dividedBy(totalDuration).toInt()
                .coerceAtLeast(1)
        }
    }.stateIn(
        scope = coroutineScope,
        initialValue = 0,
        started = SharingStarted.DEFAULT_WHILE_SUBSCRIBED,
    )

    // HERO never gets the playing-now prefix. Other sizes get it, emphasized, for breaking or live
    // events, followed by a pipe and the channel and time text. Before the first tick, the model's
    // own getMetadata(size) text is shown.
    override val metadata: StateFlow<TextResource> = ticker.mapLatest {
        val playingNowPrefix = (when (size) {
            Size.HERO -> TextResource.EMPTY
            else -> when {
                liveEvent.isBreaking || liveEvent.isLive -> R.string.live_channel_epg_playing_now_title.string()
                    .emphasize()
                else -> TextResource.EMPTY
            }
        })
        playingNowPrefix +
                (if (playingNowPrefix.isEmpty) getMetadataStartTime() else getMetadataStartTime().prefixPipe())
    }.stateIn(
        scope = coroutineScope,
        initialValue = liveEvent.getMetadata(size = size),
        started = SharingStarted.DEFAULT_WHILE_SUBSCRIBED,
    )

    // Waits until the event starts and until it ends, re-emitting the live state at each point.
    private val isLive: StateFlow<Boolean> = flow {
        // For an event that has not started, it sleeps until the start and emits, then sleeps
        // until the end and emits, then finds the time past the end, emits false and stops. If
        // created after the end, the loop never runs and the initial value stays.
        var now = OffsetDateTime.now()
        while (now.isBefore(liveEvent.endTime)) {
            now = OffsetDateTime.now()
            val delayMillis = when {
                now.isBefore(liveEvent.startTime) -> java.time.Duration.between(now, liveEvent.startTime).toMillis()
                now.isBefore(liveEvent.endTime) -> java.time.Duration.between(now, liveEvent.endTime).toMillis()
                else -> {
                    emit(false)
                    return@flow
                }
            }
            delay(delayMillis)
            emit(liveEvent.isLive)
        }
    }.stateIn(
        scope = coroutineScope,
        started = SharingStarted.DEFAULT_WHILE_SUBSCRIBED,
        initialValue = liveEvent.isLive
    )

    // The tick and live values themselves are ignored. The pair only makes every change of either
    // recompute currentBadge against the current time.
    override val badge: StateFlow<BadgeItemViewModel?> = combine(ticker, isLive, ::Pair).mapLatest {
        currentBadge()
    }.stateIn(
        scope = coroutineScope,
        initialValue = currentBadge(),
        started = SharingStarted.DEFAULT_WHILE_SUBSCRIBED,
    )

    // Breaking events emit their description once; all other events recompute it on every tick.
    // Until the first emission the value is empty.
    override val contentDescription: StateFlow<TextResource> = flow {
        if (liveEvent.isBreaking) {
            emit(
                value = liveEvent.getContentDescription(),
            )
        } else {
            emitAll(
                flow = ticker.mapLatest {
                    liveEvent.getContentDescription()
                }
            )
        }
    }.stateIn(
        scope = coroutineScope,
        initialValue = TextResource.EMPTY,
        started = SharingStarted.DEFAULT_WHILE_SUBSCRIBED,
    )

    // Hash plus the row index, or plus 0 when there is no row.
    override val stableId: Long get() = hashCode().toLong() + (rowIndex ?: 0)

    override val stringId: String get() = liveEvent.id

    // Channel text and the formatted start-to-end interval, joined with pipeBetweenNonEmpty.
    private fun getMetadataStartTime(): TextResource = getMetadataChannel().pipeBetweenNonEmpty(
        liveEvent.startTime.toDateInterval(
            other = liveEvent.endTime,
        ).format().string(),
    )

    // Shows a channel only when shouldShowChannel allows it for this size, preferring the parent
    // channel. A blank name from the slug lookup becomes null before string() is applied.
    private fun getMetadataChannel(): TextResource {
        if (liveEvent.shouldShowChannel(size)) {
            val channel: ChannelModel = liveEvent.parentChannel ?: liveEvent.channel
            val channelName = ChannelUtils.channelSlugToChannelName(channel.slug)
            return channelName.takeIf { it.isNotBlank() }.string()
        }
        return TextResource.EMPTY
    }

    // Case order matters: breaking and then memorial win over any time state, and both require
    // label to be non-null. Otherwise the time decides. Not started uses the label text if there
    // is one. Ended has no animation. During the event, the live badge with its animation is
    // shown.
    private fun currentBadge(): BadgeItemViewModel {
        val logo = R.raw.live_breaking
        val now = OffsetDateTime.now()
        return when {
            liveEvent.isBreaking -> BadgeItemViewModel(
                text = liveEvent.label!!.asTextResource(),
                textColor = colorThemeResource(attrResId = R.attr.colorDRTextBadgeSecondary),
                iconColor = colorThemeResource(attrResId = R.attr.colorDRIconBadgeSecondary),
                background = colorThemeResource(attrResId = R.attr.colorDRSurfaceBadgeBreaking),
                lottieAnimationResource = logo
            )
            liveEvent.isMemorial -> BadgeItemViewModel(
                text = liveEvent.label!!.asTextResource(),
                textColor = colorThemeResource(attrResId = R.attr.colorDRTextBadgePrimary),
                iconColor = colorThemeResource(attrResId = R.attr.colorDRIconBadgePrimary),
                background = colorThemeResource(attrResId = R.attr.colorDRSurfaceBadgeSecondary),
                lottieAnimationResource = logo
            )
            now.isBefore(liveEvent.startTime) -> BadgeItemViewModel(
                text = liveEvent.label?.labelText?.string()
                    ?: R.string.title_section_live_not_started.string(),
                textColor = colorThemeResource(attrResId = R.attr.colorDRTextBadgePrimary),
                iconColor = colorThemeResource(attrResId = R.attr.colorDRIconBadgePrimary),
                background = colorThemeResource(attrResId = R.attr.colorDRSurfaceBadgeSecondary),
            )
            now.isAfter(liveEvent.endTime) -> BadgeItemViewModel(
                text = R.string.title_section_live_endend.string(),
                textColor = colorThemeResource(attrResId = R.attr.colorDRTextBadgePrimary),
                iconColor = colorThemeResource(attrResId = R.attr.colorDRIconBadgePrimary),
                background = colorThemeResource(attrResId = R.attr.colorDRSurfaceBadgeSecondary),
            )
            else -> BadgeItemViewModel(
                text = R.string.title_section_live.string(),
                textColor = colorThemeResource(attrResId = R.attr.colorDRTextBadgePrimary),
                iconColor = colorThemeResource(attrResId = R.attr.colorDRIconBadgePrimary),
                background = colorThemeResource(attrResId = R.attr.colorDRSurfaceBadgePrimary),
                lottieAnimationResource = logo
            )
        }
    }

    // The snackbar's regret action cancels the scheduled notification, using the id returned by
    // the dialog as seriesEpisodeId.
    override fun onClicked() {
        super.onClicked()
        openEPGDetailDialog(liveEvent = liveEvent, onCancelNotification = {
            scheduledNotificationManager.cancelScheduledNotification(seriesEpisodeId = it)
        })
    }

    // The same event in two rows counts as two items, matching stableId's use of rowIndex.
    override fun isSameItemAs(other: ItemViewModel): Boolean {
        val model = other as? LiveEventSpotItemViewModel
        return model != null && model.liveEvent.id == liveEvent.id && model.rowIndex == rowIndex
    }
}
