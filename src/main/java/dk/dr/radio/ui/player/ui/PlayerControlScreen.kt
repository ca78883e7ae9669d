/*
 * Renders the player control sheet in Compose from the flows exposed by ControlsViewModel. The
 * public PlayerControlScreen collects the UI state, error, player and sheet-open flags. It shows
 * an error screen when there is an error, and otherwise the stateless layout plus whichever of
 * three modal bottom sheets is flagged open. The stateless layout stacks a media area (video
 * surface or cover image), a title row, the scrub bar and its info line, the playback controls and
 * a route/more row. Every user action is forwarded to UiEvents rather than handled locally.
 * Whether video or cover art is shown is decided by the same test, videoState.showVideo &&
 * videoState.hasVideo, which is recomputed in both the layout and MediaView.
 */
package dk.dr.radio.ui.player.ui

import android.net.Uri
import androidx.annotation.MainThread
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandHorizontally
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkHorizontally
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.CustomAccessibilityAction
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.customActions
import androidx.compose.ui.semantics.hideFromAccessibility
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.media3.common.Player
import androidx.media3.ui.compose.state.PresentationState
import androidx.media3.ui.compose.state.rememberPresentationState

import dk.dr.radio.R
import dk.dr.radio.core.theme.DRTheme
import dk.dr.radio.core.ui.compose.DRIconButton
import dk.dr.radio.core.ui.compose.DRTextButton
import dk.dr.radio.core.ui.compose.SpotAsyncImage
import dk.dr.radio.player.headset.ConnectionState
import dk.dr.radio.player.headset.getText
import dk.dr.radio.resource.DrawableResource
import dk.dr.radio.ui.component.compose.Badge
import dk.dr.radio.ui.component.compose.BadgeSize
import dk.dr.radio.ui.component.compose.BadgeType
import dk.dr.radio.ui.component.compose.DRModalBottomSheet
import dk.dr.radio.ui.component.compose.ErrorState
import dk.dr.radio.ui.component.compose.MoreButton
import dk.dr.radio.ui.component.compose.utils.LayoutWithMinHeight
import dk.dr.radio.ui.component.compose.utils.asText
import dk.dr.radio.ui.component.compose.utils.noRippleClickable
import dk.dr.radio.ui.player.ControlsViewModel
import dk.dr.radio.ui.player.ControlsViewModel.UiEvents
import dk.dr.radio.ui.player.model.PlayerControlUiState
import dk.dr.radio.ui.player.model.ScrubBarState
import dk.dr.radio.ui.player.ui.PlayerSheetConstants.PLAYER_HORIZONTAL_PADDING

import java.time.Instant

/**
 * Entry point that picks between an error screen and the player. An error takes precedence over
 * the UI state. When both are null nothing is drawn. The three bottom sheets are only composed,
 * and their flows only collected, while a UI state is present and there is no error.
 */
@OptIn(ExperimentalMaterial3Api::class)
@MainThread
@Composable
fun PlayerControlScreen(
    viewModel: ControlsViewModel,
    modifier: Modifier = Modifier,
) {
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED and
    // resumes with the latest value afterwards.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val uiEvents = viewModel.uiEvents
    val errorState by viewModel.errorState.collectAsStateWithLifecycle()
    // The player flow has no initial value of its own, so null is used until it emits. Null keeps
    // MediaView from composing the video surface.
    val player: Player? by viewModel.player.collectAsStateWithLifecycle(initialValue = null)
    // let returns the result of DRTheme, which is Unit and therefore non-null. So the right-hand
    // side of ?: runs only when errorState itself is null.
    errorState?.let { error ->
        DRTheme(darkTheme = true) {
            // The error screen is forced to the dark theme. Both button labels are uppercased
            // before display.
            ErrorState(
                title = error.headerTextResource.asText(),
                description = error.bodyTextResource.asText(),
                primaryButtonText = error.actionTextResource.asText().uppercase(),
                onPrimaryButtonClick = error.actionOnClickListener,
                secondaryButtonText = error.secondaryActionTextResource.asText().uppercase(),
                onSecondaryButtonClick = error.secondaryActionOnClickListener,
                modifier = modifier.padding(horizontal = PLAYER_HORIZONTAL_PADDING),
            )
        }
    } ?: uiState?.let { uiState ->
        PlayerControlScreen(
            state = uiState,
            events = uiEvents,
            player = player,
            modifier = modifier,
        )

        // Each sheet is driven by its own boolean flow. Setting the flag through UiEvents opens
        // the sheet, and the dismiss request sets it back to false.
        val moreSheetOpen by viewModel.moreSheetOpen.collectAsStateWithLifecycle()
        if (moreSheetOpen) {
            // Items default to an empty list until the sub view model's flow emits, so the sheet
            // can open with no rows for a moment.
            val list by viewModel.contextSubViewModel.items.collectAsStateWithLifecycle(
                emptyList()
            )
            // On a row click, the item's own action runs first and dismissRequester is called
            // after it. A row whose onClick is null still closes the sheet.
            DRModalBottomSheet(
                onDismissRequest = {
                    uiEvents.onMoreSheetToggled(false)
                },
            ) { dismissRequester: () -> Unit ->
                PlayerItemList(
                    items = list,
                    onClick = { item ->
                        item.onClick?.invoke()
                        dismissRequester()
                    },
                )
            }
        }

        // Same open/dismiss pattern as the more sheet, driven by the speed mode flag and items.
        val speedModeSheetOpen by viewModel.speedModeSheetOpen.collectAsStateWithLifecycle()
        if (speedModeSheetOpen) {
            val list by viewModel.speedModeSubViewModel.items.collectAsStateWithLifecycle(
                emptyList()
            )
            DRModalBottomSheet(
                onDismissRequest = {
                    uiEvents.onSpeedModeSheetToggled(false)
                },
            ) { dismissRequester ->
                PlayerItemList(
                    items = list,
                    onClick = { item ->
                        item.onClick?.invoke()
                        dismissRequester()
                    },
                )
            }
        }

        // Same pattern again for the sleep timer flag and items.
        val sleepTimerSheetOpen by viewModel.sleepTimerSheetOpen.collectAsStateWithLifecycle()
        if (sleepTimerSheetOpen) {
            val list by viewModel.sleepTimerSubViewModel.items.collectAsStateWithLifecycle(
                emptyList()
            )
            DRModalBottomSheet(
                onDismissRequest = {
                    uiEvents.onSleepTimerSheetToggled(false)
                },
            ) { dismissRequester->
                PlayerItemList(
                    items = list,
                    onClick = { item ->
                        item.onClick?.invoke()
                        dismissRequester()
                    },
                )
            }
        }
    }
}

/**
 * Stateless layout of the sheet. Vertical space left over after the fixed rows is split 1 : 0.2
 * between the media Box and the spacer below it. For example, 600dp of spare height gives 500dp to
 * media and 100dp to the gap.
 */
@MainThread
@Composable
private fun PlayerControlScreen(
    state: PlayerControlUiState,
    events: UiEvents,
    player: Player?,
    modifier: Modifier = Modifier,
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = modifier
    ) {
        val playerState = state.playerState
        // The media Box takes the weighted height and anchors MediaView to its bottom, so the
        // artwork sits directly above the title row however tall the Box grows.
        Box(
            modifier = Modifier
                .padding(top = 24.dp)
                .weight(1f)
                .fillMaxHeight(),
        ) {
            MediaView(
                player = player,
                state = state,
                events = events,
                modifier = Modifier.fillMaxWidth().align(Alignment.BottomCenter)
            )
        }
        Spacer(modifier = Modifier.weight(0.2f))
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
            modifier = Modifier.padding(bottom = 24.dp)
                .heightIn(min = 50.dp)
        ) {
            // This is the same condition as !showMediaView in MediaView. While the media area
            // shows video, a 50dp cover thumbnail appears beside the title instead.
            val showSmallImage =
                state.playerState.videoState.showVideo && state.playerState.videoState.hasVideo

            // The title's start padding shrinks to 12dp when the thumbnail is shown, because the
            // thumbnail already carries PLAYER_HORIZONTAL_PADDING on its start side. The 200ms and
            // 400ms durations match the thumbnail's expand and shrink below, so text and image
            // move together.
            val padding by animateDpAsState(
                targetValue = if (showSmallImage) 12.dp else PLAYER_HORIZONTAL_PADDING,
                animationSpec = if (showSmallImage) {
                    tween(durationMillis = 200)
                } else {
                    tween(durationMillis = 400)
                },
                label = "Small image padding",
            )

            // On enter, the fade starts 60ms late and lasts 140ms, ending at 200ms together with
            // the horizontal expansion. On exit, the fade is instant and the width shrinks over
            // 400ms.
            AnimatedVisibility(
                visible = showSmallImage,
                enter = fadeIn(animationSpec = tween(durationMillis = 140, delayMillis = 60)) +
                        expandHorizontally(animationSpec = tween(durationMillis = 200)),
                exit = fadeOut(animationSpec = tween(durationMillis = 0)) +
                        shrinkHorizontally(animationSpec = tween(durationMillis = 400)),
                label = "Small image",
            ) {
                SpotAsyncImage(
                    id = state.imageId,
                    size = 50.dp,
                    modifier = Modifier.padding(start = PLAYER_HORIZONTAL_PADDING).size(50.dp),
                )
            }

            // The supertitle is passed only for on-demand content. Live content always gets null.
            NowPlayingText(
                superTitle = if (playerState.isOnDemand) state.supertitle else null,
                title = state.title,
                hasSeries = state.hasSeries,
                isOnDemand = playerState.isOnDemand,
                onSeriesClick = events::onSeriesClick,
                modifier = Modifier.fillMaxWidth(),
                horizontalPadding = padding,
            )
        }

        // Shared by the scrub bar and its placeholder Spacer, so the layout below keeps the same
        // height when the scrub bar is hidden.
        val heightModifier = Modifier
            .padding(bottom = 12.dp)
            .height(ScrubBarDefaults.MAX_HEIGHT)
            .fillMaxWidth()
        if (state.scrubBarState.isScrubBarVisible) {
            val scrubBarDescription = state.scrubBarState.contentDescription.asText()
            // clearAndSetSemantics replaces all semantics of the scrub bar and its children with
            // the single description built from scrubBarState.
            ScrubBar(
                streamInfo = state.scrubBarState.streamInfo,
                indexPoints = state.scrubBarState.indexPoints,
                onScroll = events::onScroll,
                modifier = heightModifier.clearAndSetSemantics {
                    contentDescription = scrubBarDescription
                },
            )
        } else {
            Spacer(modifier = heightModifier)
        }

        // Shows elapsed time, subtitle and remaining time for on-demand content, or the live
        // layout otherwise. See ScrubBarInfo for both branches.
        ScrubBarInfo(
            onDemand = playerState.isOnDemand,
            scrubBarState = state.scrubBarState,
            onSeekToLiveClick = events::onSeekToLiveClick,
            subtitle = state.subtitle,
            isSubtitleSong = state.isSubtitleSong,
            modifier = Modifier.fillMaxWidth()
        )

		Spacer(modifier = Modifier.height(12.dp))

        // The speed button is only requested for on-demand content. Speed and sleep timer clicks
        // open their sheets by setting the flags to true. The row is capped at 450dp wide and
        // centred, so on wide screens it does not stretch edge to edge.
        PlayerControls(
            player = player,
            isBuffering = playerState.isBuffering,
            backEnabled = playerState.canSeekBackwards,
            forwardEnabled = playerState.canSeekForwards,
            showSpeed = playerState.isOnDemand,
            model = playerState.interaction,
            state = playerState.speedModeUiState,
            sleepTimerState = playerState.sleepTimerUiState,
            onInteractionClick = events::onInteractionClick,
            onSpeedClick = { events.onSpeedModeSheetToggled(true) },
            onPlayPauseClick = events::onPlayPauseClick,
            onSeekBackwardsClick = events::onSeekBackwardsClick,
            onSeekForwardsClick = events::onSeekForwardsClick,
            onSleepTimerClick = { events.onSleepTimerSheetToggled(true) },
            modifier = Modifier
                .widthIn(max = 450.dp)
                .fillMaxWidth()
                .align(Alignment.CenterHorizontally)
                .padding(horizontal = 12.dp),
        )

        // actionPadding is subtracted from the player's horizontal padding for this row. maxOf
        // clamps the result at zero because Modifier.padding rejects negative values. For example,
        // a 20dp player padding would give 8dp here.
        val outerPadding = 12.dp
        val actionPadding = 12.dp

        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 4.dp, bottom = outerPadding)
                .padding(
                    horizontal = maxOf(PLAYER_HORIZONTAL_PADDING - actionPadding, 0.dp)
                )
        ) {
            // weight(1f, fill = false) lets the route label shrink and ellipsize without pushing
            // the more button out of the row, and without stretching when the label is short.
            MediaRouteView(
                connectionState = state.connectionState,
                modifier = Modifier.weight(1f, fill = false)
            )

            // The same sheet icon colour is used for the more button here and for the icons in
            // MediaView and ChannelChooser.
            val tint = DRTheme.colors.icon.sheet.primary
            MoreButton(
                onClick = {
                    events.onMoreSheetToggled(true)
                },
                modifier = Modifier.size(PlayerSheetConstants.BUTTON_SIZE),
                iconColor = tint
            )
        }
    }
}

/**
 * Scrim drawn over the video with a single expand button in the bottom-end corner. The click is
 * forwarded unchanged to the caller.
 */
@MainThread
@Composable
private fun VideoOverlay(
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier
            .background(DRTheme.colors.surface.overlay.primary)
    ) {
        DRIconButton(
            onClick = onClick,
            modifier = Modifier
                .padding(4.dp)
                .size(48.dp)
                .align(Alignment.BottomEnd),
        ) {
            Icon(
                painter = painterResource(R.drawable.ic_player_expand_video),
                contentDescription = stringResource(R.string.accessibility_player_video_expansion),
            )
        }
    }
}

/**
 * Top part shows either the video surface or the cover image, stacked in one Box aligned to the
 * bottom centre. Bottom part holds the video on/off toggle and, for live content, the channel
 * chooser.
 */
@MainThread
@Composable
private fun MediaView(
    player: Player?,
    state: PlayerControlUiState,
    events: UiEvents,
    modifier: Modifier = Modifier,
) {
    val playerState = state.playerState
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top,
        modifier = modifier,
    ) {
        // True means the cover image is shown. False means the video is both requested (showVideo)
        // and available (hasVideo).
        val showMediaView = !(playerState.videoState.showVideo && playerState.videoState.hasVideo)
        Box(
            contentAlignment = Alignment.BottomCenter,
            modifier = Modifier.weight(1f, fill = false)
        ) {
            // The video surface is composed whenever a player exists and playback is neither
            // expanded nor cast, even while the cover is shown. In that case it is given
            // showBackground = true and the cover fades in over it.
            if (player != null && !state.showExpandedPlayer && !state.isCasting) {
                LayoutWithMinHeight(
                    minHeight = 40.dp,
                ) {
                    // With matchHeightConstraintsFirst set to true, the 16:9 ratio is fitted to
                    // the height constraints first. When the weighted Box is short, the width
                    // shrinks instead of the video overflowing vertically.
                    Box(
                        modifier = Modifier.aspectRatio(16f / 9f, true)
                    ) {
                        // Media3 presentation state for this player. Its coverSurface flag reports
                        // when the surface should stay covered, for example before the first frame
                        // is rendered.
                        val presentationState: PresentationState =
                            rememberPresentationState(player)
                        val desc = stringResource(R.string.accessibility_player_video)
                        val descFullscreen =
                            stringResource(R.string.accessibility_player_video_fullscreen)

                        // Tapping is enabled only while video is showing and reports
                        // onOverlayTapped. Accessibility sees one node with the video description
                        // and a custom fullscreen action. That action requests the expanded player
                        // and returns true to mark the action as handled.
                        VideoPlayer(
                            player = player,
                            modifier = Modifier
                                .fillMaxWidth()
                                .noRippleClickable(
                                    onClickLabel = stringResource(R.string.accessibility_player_video_click_label),
                                    enabled = !showMediaView,
                                    onClick = {
                                        events.onOverlayTapped()
                                    },
                                )
                                .clearAndSetSemantics {
                                    contentDescription = desc
                                    customActions = listOf(
                                        CustomAccessibilityAction(descFullscreen) {
                                            events.onExpandPlayerToggled(true)
                                            true
                                        }
                                    )
                                },
                            state = presentationState,
                            showBackground = showMediaView,
                        )

                        // Show the overlay only while the video surface is visible (always in previews)
                        val showOverlay = !showMediaView && playerState.videoState.showOverlay &&
                                (!presentationState.coverSurface || LocalInspectionMode.current)

                        // The fully qualified name selects the top-level AnimatedVisibility rather
                        // than the ColumnScope extension that the enclosing Column puts in scope.
                        androidx.compose.animation.AnimatedVisibility(
                            visible = showOverlay,
                            enter = fadeIn(),
                            exit = fadeOut(),
                            modifier = Modifier.matchParentSize()
                        ) {
                            VideoOverlay(
                                onClick = { events.onExpandPlayerToggled(true) },
                                modifier = Modifier.fillMaxSize()
                            )
                        }
                    }
                }
            }

            // The cover image cross-fades with the video surface in the same Box. Both are kept at
            // least 40dp tall by LayoutWithMinHeight.
            androidx.compose.animation.AnimatedVisibility(
                visible = showMediaView,
                enter = fadeIn(),
                exit = fadeOut(),
                label = "CoverImageTransition"
            ) {
                LayoutWithMinHeight(
                    minHeight = 40.dp,
                ) {
                    // The cover is requested at 211dp and NowPlayingImage caps it to that square,
                    // so it may render smaller but never larger.
                    NowPlayingImage(
                        imageId = state.imageId,
                        fallbackImageUri = state.fallbackImageUri,
                        fallbackImageRes = state.fallbackImageRes,
                        size = 211.dp,
                    )
                }
            }
        }
        Box(
            contentAlignment = Alignment.TopCenter,
        ) {
            val hasVideo = playerState.videoState.hasVideo
            // Passing showMediaView means the click asks for video while the cover is shown and
            // asks for the cover while video is shown. Without video the button is disabled and
            // fully transparent but still measured, so the Box keeps its size.
            DRTextButton(
                onClick = { events.onVideoShowToggled(showMediaView) },
                modifier = Modifier
                    .padding(top = 16.dp)
                    .alpha(if (hasVideo) 1f else 0f),
                enabled = hasVideo,
                shape = RectangleShape,
                content = {
                    Icon(
                        painter = painterResource(R.drawable.ic_video),
                        tint = DRTheme.colors.icon.sheet.primary,
                        contentDescription = null,
                        modifier = Modifier
                            .padding(start = 0.dp, top = 0.dp, end = 7.dp, bottom = 0.dp)
                            .size(20.dp)
                    )
                    Text(
                        text = stringResource(
                            if (showMediaView) {
                                // The label reflects the current state: the disabled text while
                                // the cover is shown, the enabled text while video plays.
                                R.string.video_request__disabled
                            } else {
                                R.string.video_request__enabled
                            }
                        ),
                        color = DRTheme.colors.text.sheet.primary,
                        style = DRTheme.typography.header.XXS
                    )
                },
            )
            // The channel chooser exists only for live content and is placed in the same
            // top-centred Box as the video toggle.
            if (!playerState.isOnDemand) {
                ChannelChooser(
                    channelImageId = state.channelImageId,
                    fallbackImageRes = state.fallbackImageRes,
                    channelName = state.channelName,
                    districtName = state.districtName,
                    onChannelChangeRequested = events::onChannelChangeRequested,
                    modifier = Modifier.padding(top = 16.dp)
                )
            }
        }
    }
}

/**
 * Media route button whose content is the connection state text. It is limited to one line with an
 * ellipsis, so long device names do not wrap.
 */
@MainThread
@Composable
private fun MediaRouteView(
    connectionState: ConnectionState,
    modifier: Modifier = Modifier
) {
    // The context is needed because getText resolves the label from the ConnectionState through
    // it.
    val context = LocalContext.current

    MediaRouteButton(
        connectionState = connectionState,
        modifier = modifier
    ) {
        Text(
            text = connectionState.getText(context),
            color = DRTheme.colors.text.sheet.primary,
            style = DRTheme.typography.header.XXS,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            modifier = Modifier.padding(start = 16.dp)
        )
    }
}

/**
 * The whole row is a single clickable target. Its semantics are replaced with one description
 * naming the channel, and a null channel name is formatted as an empty string.
 */
@MainThread
@Composable
private fun ChannelChooser(
    channelImageId: String?,
    fallbackImageRes: DrawableResource?,
    channelName: String?,
    districtName: String?,
    onChannelChangeRequested: () -> Unit,
    modifier: Modifier = Modifier
) {
    val imageSize = 32.dp

    val changeChannelA11yDescription = stringResource(
        R.string.accessibility_player_channel_chooser_label,
        channelName ?: "",
    )

    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
        modifier = modifier
            .clickable(
                onClickLabel = stringResource(R.string.accessibility_player_channel_chooser_click_label),
                onClick = onChannelChangeRequested
            )
            .clearAndSetSemantics {
                this.contentDescription = changeChannelA11yDescription
            }
    ) {
        // Falls back to fallbackImageRes when channelImageId is null or the image cannot be
        // loaded, as far as SpotAsyncImage applies that fallback.
        SpotAsyncImage(
            id = channelImageId,
            size = imageSize,
            modifier = Modifier
                .padding(end = 8.dp)
                .size(imageSize),
            fallbackImage = fallbackImageRes,
        )

        // The district name is shown uppercased only when it is non-null. Otherwise the image is
        // followed directly by the arrow.
        districtName?.let {
            Text(
                text = districtName.uppercase(),
                modifier = Modifier.padding(end = 2.dp),
                color = DRTheme.colors.text.sheet.primary,
                maxLines = 1,
                style = DRTheme.typography.body.S,
            )
        }

        // The down arrow is decorative (contentDescription null). The row's replaced semantics
        // already describe the action.
        Icon(
            painter = painterResource(R.drawable.ic_player_arrow_down),
            tint = DRTheme.colors.icon.sheet.primary,
            contentDescription = null,
            modifier = Modifier.size(16.dp)
        )
    }
}

/**
 * Info line under the scrub bar. On-demand content gets a single row with times on both sides.
 * Live content gets a ConstraintLayout with the current time centred.
 */
@Composable
private fun ScrubBarInfo(
    onDemand: Boolean,
    scrubBarState: ScrubBarState,
    onSeekToLiveClick: () -> Unit,
    subtitle: String?,
    isSubtitleSong: Boolean,
    modifier: Modifier = Modifier,
) {
    // On-demand row: elapsed time, a weighted marquee subtitle and the remaining time. Both time
    // texts are removed from accessibility.
    if (onDemand) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
            modifier = modifier.padding(horizontal = PLAYER_HORIZONTAL_PADDING)
        ) {
            Text(
                text = scrubBarState.currentTime,
                color = DRTheme.colors.text.sheet.primary,
                style = DRTheme.typography.header.XXXS,
                modifier = Modifier.clearAndSetSemantics {
                    hideFromAccessibility()
                }
            )

            // weight(1f) gives the subtitle all width left between the two time labels, and the
            // marquee scrolls text that does not fit. A null subtitle becomes an empty string.
            NowPlayingSubtitle(
                subtitle = subtitle.orEmpty(),
                isSong = isSubtitleSong,
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = 8.dp)
                    .playerMarquee(
                        startPadding = 0.dp
                    )
            )

            // When timeLeft is null the trailing text is skipped and the weighted subtitle extends
            // to the row's end padding.
            scrubBarState.timeLeft?.let {
                Text(
                    text = it,
                    color = DRTheme.colors.text.sheet.primary,
                    style = DRTheme.typography.header.XXXS,
                    modifier = Modifier.clearAndSetSemantics {
                        hideFromAccessibility()
                    }
                )
            }
        }
    } else {
        // Live layout: the current time is centred on the parent. The subtitle fills the space
        // from the start edge to the time, and the live control sits between the time and the end
        // edge.
        ConstraintLayout(modifier = modifier) {
            val (subtitleRef, currentTimeRef, liveRef) = createRefs()

            // The subtitle is composed only when currentTime is non-empty. The centred time text
            // is composed in both cases, even when empty.
            if (scrubBarState.currentTime.isNotEmpty()) {
                NowPlayingSubtitle(
                    subtitle = subtitle ?: "",
                    isSong = isSubtitleSong && !subtitle.isNullOrEmpty(),
                    modifier = Modifier
                        .constrainAs(subtitleRef) {
                            start.linkTo(parent.start)
                            end.linkTo(currentTimeRef.start)
                            // fillToConstraints bounds the width to the space between the parent
                            // start and the time's start, so the marquee scrolls inside that gap
                            // instead of overlapping the time.
                            width = Dimension.fillToConstraints
                            bottom.linkTo(parent.bottom)
                            top.linkTo(parent.top)
                        }
                        .playerMarquee(
                            startPadding = PLAYER_HORIZONTAL_PADDING,
                            endPadding = 0.dp
                        )
                )
            }

            Text(
                text = scrubBarState.currentTime,
                color = DRTheme.colors.text.sheet.primary,
                style = DRTheme.typography.body.S,
                modifier = Modifier
                    .constrainAs(currentTimeRef) {
                        // The time is centred on the whole parent rather than on the leftover
                        // space, so it stays in the middle whichever badge is shown.
                        centerTo(parent)
                    }
                    .clearAndSetSemantics {
                        hideFromAccessibility()
                    }
            )

            // Switches between the live badge and the seek-to-live button
            AnimatedContent(
                targetState = scrubBarState.isStreamAtLive,
                modifier = Modifier
                    .constrainAs(liveRef) {
                        // The live control is placed between the centred time and the parent end,
                        // then padded from the end edge.
                        end.linkTo(parent.end)
                        start.linkTo(currentTimeRef.end)
                        bottom.linkTo(parent.bottom)
                        top.linkTo(parent.top)
                    }
                    .padding(end = PLAYER_HORIZONTAL_PADDING),
                transitionSpec = {
                    fadeIn(spring(stiffness = Spring.StiffnessLow, visibilityThreshold = 0.001f)).togetherWith(
                        fadeOut(spring(stiffness = Spring.StiffnessLow, visibilityThreshold = 0.001f))
                    )
                },
            ) { isAtLive ->
                when (isAtLive) {
                    // At the live edge, the animated live badge is shown.
                    true -> LiveBadge()
                    // Behind live, the outlined button is shown. Clicking it calls
                    // onSeekToLiveClick.
                    false -> SeekToLiveButton(
                        modifier = Modifier
                            .clickable(remember { MutableInteractionSource() }, null) {
                                onSeekToLiveClick()
                            }
                    )
                    // A null isStreamAtLive shows nothing, and AnimatedContent fades between that
                    // empty content and either badge.
                    null -> Unit
                }
            }
        }
    }
}

/**
 * Square cover image. sizeIn caps both sides at size, and aspectRatio(1f) keeps it square when
 * less space is available.
 */
@Composable
private fun NowPlayingImage(
    imageId: String?,
    fallbackImageUri: Uri?,
    fallbackImageRes: DrawableResource?,
    size: Dp,
    modifier: Modifier = Modifier,
) {
    // When imageId is null or fails to load, fallbackImageUri and fallbackImageRes are handed to
    // SpotAsyncImage as alternatives.
    SpotAsyncImage(
        id = imageId,
        size = size,
        modifier = modifier
            .sizeIn(maxWidth = size, maxHeight = size)
            .aspectRatio(1f),
        fallbackImageUri = fallbackImageUri,
        fallbackImage = fallbackImageRes,
    )
}

/**
 * Filled medium badge with the live label and the live_breaking Lottie animation, using the badge
 * colour set.
 */
@Composable
internal fun LiveBadge(
    modifier: Modifier = Modifier
) {
    Badge(
        text = stringResource(R.string.live_label),
        background = DRTheme.colors.surface.badge.primary,
        textColor = DRTheme.colors.text.badge.primary,
        size = BadgeSize.Medium,
        type = BadgeType.Filled,
        modifier = modifier,
        color = DRTheme.colors.icon.badge.primary,
        lottieAnimationResource = R.raw.live_breaking
    )
}

/**
 * Outlined medium badge with the back-to-live label. It has no click handling of its own, so the
 * caller must supply it through the modifier, as ScrubBarInfo does.
 */
@Composable
internal fun SeekToLiveButton(
    modifier: Modifier = Modifier
) {
    Badge(
        text = stringResource(R.string.player_to_live_label),
        background = DRTheme.colors.border.badge.sheet.primary,
        textColor = DRTheme.colors.text.sheet.primary,
        size = BadgeSize.Medium,
        type = BadgeType.Outlined,
        modifier = modifier,
    )
}

/**
 * UiEvents implementation whose every callback does nothing, for composing this screen without a
 * ControlsViewModel, such as in previews.
 */
fun previewPlayerUiEvents(): UiEvents = object : UiEvents {
    override fun onChannelChangeRequested() = Unit
    override fun onExpandPlayerToggled(requestExpand: Boolean) = Unit
    override fun onInteractionClick() = Unit
    override fun onMoreSheetToggled(show: Boolean) = Unit
    override fun onOverlayTapped() = Unit
    override fun onPlayPauseClick(play: Boolean) = Unit
    override fun onScroll(isScrolling: Boolean, seekToPosMillis: Long, seekToTime: Instant?) = Unit
    override fun onSeekBackwardsClick() = Unit
    override fun onSeekForwardsClick() = Unit
    override fun onSeekToLiveClick() = Unit
    override fun onSeriesClick() = Unit
    override fun onSleepTimerSheetToggled(show: Boolean) = Unit
    override fun onSpeedModeSheetToggled(show: Boolean) = Unit
    override fun onVideoShowToggled(show: Boolean) = Unit
}
