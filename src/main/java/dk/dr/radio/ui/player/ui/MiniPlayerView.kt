/*
 * Renders a compact player bar: a thin progress line for on-demand content, then artwork or video,
 * title and subtitle, a media route button and a play/pause toggle in one row, and a divider at
 * the bottom. The public composable collects the view model's mini-player state and player flows
 * and hands plain values to a private overload. That overload only reads the state and sends
 * clicks back through the view model's event interface. The row is a ConstraintLayout that chains
 * the artwork, text, route button and play button from start to end.
 */
package dk.dr.radio.ui.player.ui

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.media3.common.Player
import androidx.media3.ui.compose.state.rememberPlayPauseButtonState
import com.airbnb.lottie.compose.rememberLottieDynamicProperties
import dk.dr.radio.R
import dk.dr.radio.core.theme.DRTheme
import dk.dr.radio.core.theme.semiBold
import dk.dr.radio.core.ui.compose.DRHorizontalDivider
import dk.dr.radio.ui.component.compose.ToggleableLottieAnimation
import dk.dr.radio.ui.component.compose.utils.asText
import dk.dr.radio.ui.component.compose.utils.rememberLottieColorFilterProperty
import dk.dr.radio.ui.component.compose.DRLinearProgressIndicator
import dk.dr.radio.ui.player.ControlsViewModel
import dk.dr.radio.ui.player.model.MiniPlayerUiState

/**
 * Binds the bar to the view model; collectAsStateWithLifecycle collects the flows only while the
 * lifecycle is at least started, and each new value recomposes the private overload.
 */
@Composable
fun MiniPlayerView(
    viewModel: ControlsViewModel,
    modifier: Modifier = Modifier,
) {
    val state by viewModel.miniPlayerUiState.collectAsStateWithLifecycle()
    val events = viewModel.uiEvents
    // The player can be null, and while it is, the play/pause toggle below is not composed.
    val player by viewModel.player.collectAsStateWithLifecycle()
    MiniPlayerView(
        state = state,
        events = events,
        player = player,
        modifier = modifier,
    )
}

/**
 * Stateless overload that takes already-collected values, so it can be driven by any
 * MiniPlayerUiState and event implementation.
 */
@Composable
private fun MiniPlayerView(
    state: MiniPlayerUiState,
    events: ControlsViewModel.UiEvents,
    player: Player?,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The progress line appears only for on-demand content; the fraction is passed as a
        // lambda, so the indicator reads it instead of this composable.
        if (state.isOnDemand) {
            DRLinearProgressIndicator(
                progress = { state.progressFraction },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(2.dp),
            )
        }
        ConstraintLayout(
            modifier = Modifier.fillMaxWidth(),
        ) {
            // The four references form a horizontal chain (video, text, route, play); each element
            // also links top and bottom to the parent, which centres it vertically.
            val (videoRef, textRef, routeRef, playRef) = createRefs()

            Box(
                modifier = Modifier.constrainAs(videoRef) {
                    start.linkTo(parent.start)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                },
                contentAlignment = Alignment.CenterStart,
            ) {
                // Video is shown only when both flags are true, for example userWantsVideo true
                // with hasVideo false still shows artwork; AnimatedContent cross-fades whenever
                // this boolean flips.
                AnimatedContent(
                    targetState = state.videoState.userWantsVideo && state.videoState.hasVideo,
                    transitionSpec = { fadeIn() togetherWith fadeOut() },
                    label = "VideoAnimation",
                ) { showVideo ->
                    MiniPlayerArtwork(
                        showVideo = showVideo,
                        player = player,
                        state = state,
                        modifier = Modifier.size(56.dp),
                    )
                }
            }
            // A null description becomes an empty string, and clearAndSetSemantics replaces the
            // semantics of the title and subtitle, so accessibility services announce only this
            // one description for the text column.
            val description = state.contentDescription?.asText() ?: ""
            Column(
                modifier = Modifier
                    .clearAndSetSemantics { contentDescription = description }
                    .constrainAs(textRef) {
                        start.linkTo(videoRef.end)
                        end.linkTo(routeRef.start)
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                        // fillToConstraints sizes the column to the gap between the artwork and
                        // the route button, so a long title is bounded there and marquees instead
                        // of pushing the buttons aside.
                        width = Dimension.fillToConstraints
                    },
                verticalArrangement = Arrangement.spacedBy(4.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = state.title?.asText() ?: "",
                    modifier = Modifier
                        .playerMarquee(8.dp),
                    maxLines = 1,
                    color = DRTheme.colors.text.sheet.primary,
                    style = DRTheme.typography.header.XXS.semiBold,
                )
                // The subtitle row is skipped when the subtitle is null or empty, and the check
                // lets the subtitle be passed to Text as a non-null string.
                if (!state.subtitle.isNullOrEmpty()) {
                    Row(
                        modifier = Modifier
                            .playerMarquee(8.dp),
                        horizontalArrangement = Arrangement.spacedBy(4.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // A decorative music icon, with no content description, is placed before
                        // the subtitle only when the subtitle is a song.
                        if (state.isSubtitleSong) {
                            Icon(
                                painter = painterResource(R.drawable.ic_music),
                                contentDescription = null,
                                modifier = Modifier.size(16.dp),
                                tint = DRTheme.colors.text.sheet.secondary,
                            )
                        }
                        Text(
                            text = state.subtitle,
                            maxLines = 1,
                            color = DRTheme.colors.text.sheet.secondary,
                            style = DRTheme.typography.header.XXXS,
                        )
                    }
                }
            }

            val connectionState = state.connectionState
            // The route button has a fixed 48dp size and sits between the text column and the play
            // button in the chain.
            MediaRouteButton(
                connectionState = connectionState,
                modifier = Modifier
                    .size(48.dp)
                    .constrainAs(routeRef) {
                        start.linkTo(textRef.end)
                        end.linkTo(playRef.start)
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                    },
            )
            Box(
                modifier = Modifier.constrainAs(playRef) {
                    start.linkTo(routeRef.end)
                    end.linkTo(parent.end)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                },
                contentAlignment = Alignment.Center,
            ) {
                // The theme's icon colour is turned into a remembered Lottie colour filter and
                // wrapped in dynamic properties, so the play/pause animation is tinted to match
                // the sheet.
                val localContentColor = DRTheme.colors.icon.sheet.primary
                val lottieProperty = rememberLottieColorFilterProperty(
                    color = localContentColor,
                )
                val playPauseProperties = rememberLottieDynamicProperties(lottieProperty)
                // The toggle exists only while a player is present; rememberPlayPauseButtonState
                // derives showPlay from that player's state.
                player?.let { player ->
                    val playPauseButtonState = rememberPlayPauseButtonState(player)
                    // The direction follows the button state: while playing, showPlay is false, so
                    // playForward is true; when playback stops, showPlay becomes true and the
                    // animation runs back.
                    ToggleableLottieAnimation(
                        rawRes = R.raw.play_pause,
                        playForward = !playPauseButtonState.showPlay,
                        modifier = Modifier
                            .clip(CircleShape)
                            .clickable(
                                onClickLabel = stringResource(R.string.accessibility_player_button),
                                role = Role.Button,
                                onClick = {
                                    // The view model starts or pauses playback; calling the
                                    // button state's onClick as well would toggle twice.
                                    events.onPlayPauseClick(playPauseButtonState.showPlay)
                                },
                            )
                            .size(48.dp)
                            .scale(0.90f),
                        properties = playPauseProperties,
                    )
                }
                // The spinner is drawn after the toggle in the same centred Box, so while
                // connecting it overlays the 48dp button as a ring of the same size.
                if (state.isPlayerConnecting) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(48.dp),
                        color = DRTheme.colors.progressBar.secondary,
                        strokeWidth = 2.dp,
                    )
                }
            }
        }
        // A hairline divider below the row separates the bar from the content beneath it.
        DRHorizontalDivider(color = DRTheme.colors.hairline.secondary)
    }
}
