/*
 * Shows a full-screen video player with a fading overlay of playback controls, driven by a
 * ControlsViewModel. The public overload collects the player and the expanded UI state from the
 * view model with lifecycle awareness and passes them to the stateless overload. That overload
 * draws nothing until both a player exists and the state asks to be shown. User actions go back
 * only through the UiEvents callbacks: collapsing, toggling the overlay or play/pause, opening the
 * more sheet and seeking. VideoContainer decides whether the video must avoid the display cutout.
 * DRSlider keeps its own thumb position while dragging so that incoming progress updates don't
 * pull the thumb away from the user.
 */
package dk.dr.radio.ui.player.ui

import androidx.compose.ui.res.painterResource
import androidx.compose.material3.Icon
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.displayCutout
import androidx.compose.foundation.layout.displayCutoutPadding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.media3.common.Player
import androidx.media3.ui.compose.state.PlayPauseButtonState
import androidx.media3.ui.compose.state.rememberPlayPauseButtonState
import dk.dr.radio.R
import dk.dr.radio.core.theme.DRTheme
import dk.dr.radio.core.ui.compose.DRIconButton
import dk.dr.radio.extension.isTalkbackEnabled
import dk.dr.radio.ui.component.compose.MoreButton
import dk.dr.radio.ui.component.compose.utils.asText
import dk.dr.radio.ui.component.compose.utils.noRippleClickable
import dk.dr.radio.ui.player.ControlsViewModel
import dk.dr.radio.ui.player.model.ExpandedPlayerUiState

@Composable
fun ExpandedPlayerScreen(
    viewModel: ControlsViewModel,
    modifier: Modifier = Modifier
) {
    // The player is nullable state, so the stateless overload below has to handle a missing player
    // by drawing nothing.
    val player by viewModel.player.collectAsStateWithLifecycle()
    val state by viewModel.expandedPlayerUiState.collectAsStateWithLifecycle()
    ExpandedPlayerScreen(
        player = player,
        uiState = state,
        uiEvents = viewModel.uiEvents,
        modifier = modifier.fillMaxSize()
    )
}

@Composable
fun ExpandedPlayerScreen(
    player: Player?,
    uiState: ExpandedPlayerUiState,
    uiEvents: ControlsViewModel.UiEvents,
    modifier: Modifier = Modifier
) {
    // When this is false the whole subtree, BackHandler included, leaves composition. A back press
    // then goes to whatever outer handler exists instead of collapsing the player.
    if (player != null && uiState.show) {
        // Intercept the back button.
        val onCollapse = remember(uiEvents) { { uiEvents.onExpandPlayerToggled(false) } }
        BackHandler(onBack = onCollapse)

        val playPauseButtonState: PlayPauseButtonState =
            rememberPlayPauseButtonState(player = player)
        val accessibilityContentDescription =
            stringResource(R.string.accessibility_player_video)

        // Starts as false, so until the flow emits, a tap on the video always toggles the overlay.
        val isTalkbackEnabled by LocalContext.current.isTalkbackEnabled
            .collectAsStateWithLifecycle(initialValue = false)

        Box(
            modifier = modifier,
            contentAlignment = Alignment.Center
        ) {
            // The click label must describe the same action that onClick below performs, so both
            // use the same condition.
            val accessibilityClickLabel = if (isTalkbackEnabled && uiState.showOverlay) {
                stringResource(R.string.accessibility_play_click_label)
            } else {
                stringResource(R.string.accessibility_player_video_click_label)
            }
            // uiState and isTalkbackEnabled are keys because the lambda reads showOverlay and the
            // flag. Without them it would keep acting on stale values. showPlay is passed so the
            // view model knows which action the button currently represents.
            val onClick = remember(uiState, playPauseButtonState, uiEvents, isTalkbackEnabled) {
                {
                    if (isTalkbackEnabled && uiState.showOverlay) {
                        uiEvents.onPlayPauseClick(playPauseButtonState.showPlay)
                    } else {
                        uiEvents.onOverlayTapped()
                    }
                }
            }
            // clearAndSetSemantics replaces everything the video surface exposes with one
            // description, so accessibility services see a single clickable node.
            VideoContainer(
                modifier = Modifier
                    .fillMaxSize()
                    .noRippleClickable(
                        onClickLabel = accessibilityClickLabel,
                        onClick = onClick
                    )
                    .clearAndSetSemantics {
                        contentDescription = accessibilityContentDescription
                    }
            ) {
                VideoPlayer(player = player, modifier = Modifier.aspectRatio(16 / 9f), surfaceType = 1)
            }

            // Overlay showing the controls
            AnimatedVisibility(
                visible = uiState.showOverlay,
                modifier = Modifier.matchParentSize(),
                enter = fadeIn(),
                exit = fadeOut()
            ) {
                // matchParentSize makes the overlay cover exactly the area the video container
                // gave the Box, without the overlay itself influencing that size.
                VideoOverlay(player, uiState, uiEvents, modifier = Modifier.fillMaxSize())
            }
        }
    }
}

@Composable
private fun VideoOverlay(
    player: Player,
    state: ExpandedPlayerUiState,
    events: ControlsViewModel.UiEvents,
    modifier: Modifier = Modifier
) {
    // Unlike the video, the overlay always applies cutout padding, so its buttons and text never
    // sit under a camera cutout.
    Box(modifier = modifier.background(DRTheme.colors.surface.overlay.primary).displayCutoutPadding(), contentAlignment = Alignment.TopStart) {
        // Top bar
        DRIconButton(
            modifier = Modifier
                .padding(12.dp)
                .size(PlayerSheetConstants.BUTTON_SIZE)
                .align(Alignment.TopStart),
            onClick = remember(events) { { events.onExpandPlayerToggled(false) } },
            content = {
                Icon(
                    painter = painterResource(R.drawable.ic_chevron_down),
                    contentDescription = null,
                    modifier = Modifier.size(22.dp),
                    tint = DRTheme.colors.icon.primary
                )
            }
        )
        val moreIconColor = DRTheme.colors.icon.sheet.primary
        MoreButton(
            onClick = remember(events) { { events.onMoreSheetToggled(true) } },
            modifier = Modifier
                .padding(12.dp)
                .size(PlayerSheetConstants.BUTTON_SIZE)
                .align(Alignment.TopEnd),
            iconColor = moreIconColor
        )

        // Center controls
        val isBuffering = state.playerState.isBuffering
        val canSeekBackwards = state.playerState.canSeekBackwards
        val canSeekForwards = state.playerState.canSeekForwards
        val isOnDemand = state.playerState.isOnDemand
        // Only play/pause and the two seek actions are wired here; enabling of the seek buttons
        // follows the playerState flags, and the other nullable inputs are passed null.
        PlayerControls(
            player = player,
            isBuffering = isBuffering,
            backEnabled = canSeekBackwards,
            forwardEnabled = canSeekForwards,
            showSpeed = isOnDemand,
            model = null,
            state = null,
            sleepTimerState = null,
            onInteractionClick = null,
            onSpeedClick = null,
            onPlayPauseClick = events::onPlayPauseClick,
            onSeekBackwardsClick = events::onSeekBackwardsClick,
            onSeekForwardsClick = events::onSeekForwardsClick,
            onSleepTimerClick = null,
            modifier = Modifier
                .align(Alignment.Center)
                .fillMaxWidth(fraction = 0.7f)
        )

        // Bottom controls
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.BottomStart),
        ) {
            // The super title is shown only for on-demand content; otherwise null is passed.
            NowPlayingText(
                superTitle = if (state.playerState.isOnDemand) state.superTitle else null,
                title = state.title,
                hasSeries = state.hasSeries,
                isOnDemand = state.playerState.isOnDemand,
                onSeriesClick = events::onSeriesClick,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 12.dp)
            )
            // The slider reports a 0–1 fraction, which onScroll scales by the total duration. For
            // example, a 30-minute item at 0.25 seeks to 1,800,000 × 0.25 = 450,000 ms. The first
            // argument is true for each move during a drag and false once on release. state is a
            // key so the current duration is used.
            PlayerBottomControls(
                currentTime = state.currentTime,
                timeLeft = state.timeLeft,
                timeContentDescription = state.timeContentDescription.asText(),
                progressFraction = state.progressFraction,
                onScroll = remember(events, state) {
                    { finished, progressFraction ->
                        events.onScroll(
                            isScrolling = finished,
                            seekToPosMillis = (state.duration.toMillis() * progressFraction).toLong(),
                            seekToTime = null
                        )
                    }
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 12.dp)
            )
        }
    }
}

/**
 * Fills the available space and centres the content. It adds display-cutout padding only when the
 * video would otherwise reach into the cutout.
 */
@Composable
private fun VideoContainer(
    modifier: Modifier = Modifier,
    content: @Composable BoxScope.() -> Unit
) {
    val density = LocalDensity.current
    BoxWithConstraints(
        modifier = modifier
    ) {
        // Sizes are converted to pixels so they can be compared directly with the pixel cutout
        // insets below.
        val maxWidthPx = with(density) { maxWidth.toPx() }
        val maxHeightPx = with(density) { maxHeight.toPx() }

        // Zero-sized constraints give no usable aspect ratio and would divide by zero below, so
        // only an empty filler is drawn.
        if (maxWidthPx <= 0 || maxHeightPx <= 0) {
            // We don't have the sizing info yet.
            Box(modifier = Modifier.fillMaxSize())
            return@BoxWithConstraints
        }

        // At or below 16:9 the video spans the full width and touches the sides, so padding is
        // always applied. Wider containers letterbox the video at the sides. For example,
        // 2400×1080 px gives a ratio of about 2.22. The video is then 1080 × 16/9 = 1920 px wide,
        // which leaves (2400 − 1920) / 2 = 240 px on each side.
        val containerAspectRatio = maxWidthPx / maxHeightPx
        val needsCutoutPadding = if (containerAspectRatio <= 16 / 9f) {
            // The container is too tall to fit 16:9
            true
        } else {
            // Calculate the width of each side if we fit the video to the full height of the container
            val videoWidth = maxHeightPx * (16 / 9f)
            val sideWidth = (maxWidthPx - videoWidth) / 2
            // If the cutout is wider, then indicate we need cutout padding
            val cutout = WindowInsets.displayCutout
            // LayoutDirection.Ltr is fixed so left and right mean the physical screen edges, and
            // the larger of the two insets is the one that matters.
            val cutoutWidth = maxOf(
                cutout.getLeft(density, LayoutDirection.Ltr),
                cutout.getRight(density, LayoutDirection.Ltr)
            )
            // Padding is needed only if a side bar is narrower than the cutout. With 240 px bars,
            // a 100 px cutout needs no padding, but a 300 px cutout does.
            sideWidth < cutoutWidth
        }

        Box(
            modifier = Modifier
                .fillMaxSize()
                .then(
                    if (needsCutoutPadding) {
                        Modifier.displayCutoutPadding()
                    } else {
                        Modifier
                    }
                ),
            contentAlignment = Alignment.Center
        ) {
            content()
        }
    }
}

@Composable
private fun PlayerBottomControls(
    currentTime: String,
    timeLeft: String,
    timeContentDescription: String,
    progressFraction: Float,
    onScroll: (finished: Boolean, progressFraction: Float) -> Unit,
    modifier: Modifier = Modifier
) {
    // Stacks the seek slider above a row holding the elapsed time and the remaining time.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top
    ) {
        DRSlider(
            value = progressFraction,
            onValueChanged = onScroll,
            modifier = Modifier.fillMaxWidth()
        )

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .offset(y = (-12).dp) // Force to edge of screen
                .padding(horizontal = PlayerSheetConstants.PLAYER_HORIZONTAL_PADDING)
                .clearAndSetSemantics {
                    // The two time texts are replaced by one description, so a screen reader
                    // announces the times as a single phrase instead of two bare numbers.
                    contentDescription = timeContentDescription
                },
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = currentTime,
                style = DRTheme.typography.header.XXXS,
                color = DRTheme.colors.text.sheet.primary
            )

            Text(
                text = timeLeft,
                style = DRTheme.typography.header.XXXS,
                color = DRTheme.colors.text.sheet.primary
            )
        }
    }
}

/**
 * Wraps the Material slider with a custom thumb and reports both continuous changes and the end of
 * a drag through one callback. The callback's first argument is true while the value is changing
 * and false when the change finishes.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DRSlider(
    value: Float,
    onValueChanged: (finished: Boolean, progressFraction: Float) -> Unit,
    modifier: Modifier = Modifier,
) {
    // isDragging is set only by a press on the custom thumb and cleared when the slider reports
    // the change finished. A press on the track away from the thumb does not set it.
    var isDragging by remember { mutableStateOf(false) }
    // Not keyed on value: later external values arrive through the LaunchedEffect below, which can
    // skip them while dragging.
    var actualPosition by remember { mutableFloatStateOf(value) }
    // Only follow the external position while the user isn't dragging the thumb.
    LaunchedEffect(value) {
        // A value that arrives mid-drag is dropped, not queued. After release the thumb stays
        // where it was dropped until the next external value arrives.
        if (!isDragging) {
            actualPosition = value
        }
    }
    // The final callback reads actualPosition, which holds the last dragged value. isDragging is
    // cleared only after the callback.
    Slider(
        value = actualPosition,
        onValueChange = {
            actualPosition = it
            onValueChanged(true, it)
        },
        onValueChangeFinished = {
            onValueChanged(false, actualPosition)
            isDragging = false
        },
        modifier = modifier,
        thumb = {
            Box(
                modifier = Modifier
                    .size(48.dp)
                    .padding(18.dp)
                    .clip(CircleShape)
                    .background(DRTheme.colors.progressBar.secondary)
                    .pointerInput(Unit) {
                        awaitEachGesture {
                            // requireUnconsumed = false lets this still see the press after the
                            // slider's own gesture handling has consumed it. The gesture ends
                            // right after the press is recorded.
                            awaitFirstDown(requireUnconsumed = false)
                            isDragging = true
                        }
                    }
            )
        },
        track = { sliderState ->
            SliderDefaults.Track(sliderState = sliderState)
        }
    )
}
