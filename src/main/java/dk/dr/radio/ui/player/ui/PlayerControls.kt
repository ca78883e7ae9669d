/*
 * Draws a row of five player controls. From left to right they are a button that switches between
 * playback speed and an interaction entry, a seek-back button, a Lottie play/pause toggle with a
 * buffering spinner over it, a seek-forward button and a sleep-timer button. Every tap is reported
 * through the callback parameters, so the caller performs the actual player actions. The only
 * state read here, rather than passed in, is the Media3 play/pause button state taken from the
 * player. Each enabled flag controls both whether a button can be tapped and whether it is hidden
 * from accessibility.
 */
package dk.dr.radio.ui.player.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.hideFromAccessibility
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.media3.common.Player
import androidx.media3.ui.compose.state.rememberPlayPauseButtonState
import com.airbnb.lottie.compose.rememberLottieDynamicProperties
import dk.dr.radio.R
import dk.dr.radio.core.theme.DRTheme
import dk.dr.radio.core.ui.compose.DRIconButton
import dk.dr.radio.repository2.model.InteractionModel
import dk.dr.radio.ui.component.compose.AutoResizingText
import dk.dr.radio.ui.component.compose.ToggleableLottieAnimation
import dk.dr.radio.ui.component.compose.utils.rememberLottieColorFilterProperty
import dk.dr.radio.ui.component.compose.utils.asText
import dk.dr.radio.ui.player.model.SleepTimerUiState
import dk.dr.radio.ui.player.model.SpeedUiState

/**
 * The nullable parameters let single controls drop out without failing. A null player leaves only
 * the buffering spinner in the middle slot, and a null sleepTimerState leaves an empty, disabled
 * sleep button in the last slot.
 */
@Composable
fun PlayerControls(
    player: Player?,
    isBuffering: Boolean,
    backEnabled: Boolean,
    forwardEnabled: Boolean,
    showSpeed: Boolean,
    model: InteractionModel?,
    state: SpeedUiState?,
    sleepTimerState: SleepTimerUiState?,
    onInteractionClick: (() -> Unit)?,
    onSpeedClick: (() -> Unit)?,
    onPlayPauseClick: (Boolean) -> Unit,
    onSeekBackwardsClick: () -> Unit,
    onSeekForwardsClick: () -> Unit,
    onSleepTimerClick: (() -> Unit)?,
    modifier: Modifier = Modifier,
) {
    // Enabled when the mode chosen by showSpeed has what it needs: speed mode with a handler, or an
    // interaction model with a handler. The click below still branches on showSpeed, so which icon is drawn
    // and which handler runs both depend on that flag.
    val isLeftIconEnabled = if (showSpeed) onSpeedClick != null else (model != null && onInteractionClick != null)
    // SpaceBetween puts the first and last buttons at the row edges and spreads the other three
    // evenly between them, so a control with no content still keeps its slot.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Left button - shows either speed or chat icon based on showSpeed flag
        DRIconButton(
            onClick = {
                if (showSpeed) {
                    // Speed button is shown when showSpeed is true
                    onSpeedClick?.invoke()
                } else {
                    // Chat button is shown when showSpeed is false
                    model?.let { onInteractionClick?.invoke() }
                }
            },
            modifier = Modifier.size(PlayerSheetConstants.BUTTON_SIZE)
                .semantics {
                    // Hide the button from accessibility when it is disabled
                    if (!isLeftIconEnabled) {
                        // A disabled button still takes up its space on screen, but the screen
                        // reader skips it instead of announcing a control that cannot be used.
                        hideFromAccessibility()
                    }
                },
            enabled = isLeftIconEnabled,
            shape = RectangleShape
        ) {
            // The content does not follow the enabled flag. With showSpeed true, onSpeedClick set
            // and state null, the button is enabled and tappable but draws no icon.
            if (showSpeed) {
                state?.let {
                    // Show speed icon when showSpeed is true
                    val speedDescription = stringResource(
                        id = R.string.accessibility_player_speed_mode_btn,
                        it.contentDescription?.asText() ?: ""
                    )
                    // The drawable comes from the speed state. The tint marks a changed speed: the
                    // default speed uses the primary sheet colour, and any other speed uses the
                    // pressed colour.
                    Icon(
                        painter = painterResource(id = it.icon),
                        contentDescription = speedDescription,
                        modifier = Modifier.size(40.dp),
                        tint = if (it.isDefault) DRTheme.colors.icon.sheet.primary else DRTheme.colors.icon.pressed.primary
                    )
                }
            } else {
                // The interaction title is inserted into the spoken description, so the screen
                // reader names what the button opens.
                model?.let {
                    // Show chat icon when showSpeed is false
                    val chatDescription = stringResource(
                        id = R.string.accessibility_player_interaction_btn,
                        it.title
                    )
                    // The comment icon is 24dp, while the speed icon is 40dp, even though both sit
                    // in buttons of the same size.
                    Icon(
                        painter = painterResource(id = R.drawable.ic_comment_24_dp),
                        contentDescription = chatDescription,
                        modifier = Modifier.size(24.dp),
                        tint = DRTheme.colors.icon.sheet.primary
                    )
                }
            }
        }
        // Back 30 seconds button
        DRIconButton(
            onClick = onSeekBackwardsClick,
            modifier = Modifier.size(PlayerSheetConstants.BUTTON_SIZE),
            enabled = backEnabled,
            shape = RectangleShape
        ) {
            // The description is looked up inside the button content, so it is read only when this
            // icon is composed.
            val backwardDescription = stringResource(
                id = R.string.accessibility_player_back_30_sec_btn
            )
            // The tint follows the same backEnabled flag that is passed as enabled. A button that
            // cannot be tapped therefore always shows the disabled secondary colour.
            Icon(
                painter = painterResource(id = R.drawable.ic_skip_30_backward_24dp),
                contentDescription = backwardDescription,
                modifier = Modifier.size(32.dp),
                tint = if (backEnabled) DRTheme.colors.icon.sheet.primary else DRTheme.colors.icon.disabled.secondary
            )
        }
        // Lottie Play_Pause button
        Box(contentAlignment = Alignment.TopStart) {
            // The colours are read before the player check, so the spinner colour is available
            // even when no player exists.
            val progressBarColor = DRTheme.colors.progressBar.secondary
            val onTintColor = DRTheme.colors.icon.sheet.primary
            // The colour filter property recolours the Lottie animation with the sheet's primary
            // icon colour. This keeps it matching the plain icons next to it.
            val onTintProperty = rememberLottieColorFilterProperty(onTintColor)
            val playPauseAnimationProperties = rememberLottieDynamicProperties(onTintProperty)

            player?.let {
                // Media3's button state follows the given player and exposes showPlay. showPlay is
                // true when the control should offer play rather than pause.
                val stateUi = rememberPlayPauseButtonState(it)
                val playPauseDescription = stringResource(R.string.accessibility_player_button)
                // The click label names the action a tap will trigger, so it switches between play
                // and pause in step with showPlay.
                val playPauseOnClickLabel = if (stateUi.showPlay) {
                    stringResource(R.string.accessibility_play_click_label)
                } else {
                    stringResource(R.string.accessibility_pause_click_label)
                }
                // playForward is the inverse of showPlay. The animation therefore runs one way
                // when the play state should be offered and the other way when pause should be
                // offered, moving between its two ends whenever the player state flips. The click
                // passes the current showPlay to the caller, so true means the user tapped while
                // play was offered. The scale of 1.7 enlarges the drawing without changing the
                // layout size set by BUTTON_SIZE.
                ToggleableLottieAnimation(
                    rawRes = R.raw.play_pause,
                    playForward = !stateUi.showPlay,
                    properties = playPauseAnimationProperties,
                    modifier = Modifier.clip(RectangleShape)
                        .semantics { contentDescription = playPauseDescription }
                        .clickable(
                            onClick = { onPlayPauseClick(stateUi.showPlay) },
                            role = Role.Button,
                            onClickLabel = playPauseOnClickLabel
                        ).size(PlayerSheetConstants.BUTTON_SIZE).scale(1.7f)
                )
            }
            // matchParentSize makes the spinner take the Box size, drawing it over the play/pause
            // animation. It shows whenever isBuffering is true, even with a null player.
            if (isBuffering) {
                CircularProgressIndicator(
                    modifier = Modifier.matchParentSize(),
                    color = progressBarColor
                )
            }
        }

        // Forward 15 seconds button
        DRIconButton(
            onClick = onSeekForwardsClick,
            modifier = Modifier.size(PlayerSheetConstants.BUTTON_SIZE),
            enabled = forwardEnabled,
            shape = RectangleShape
        ) {
            // This mirrors the back button: the description belongs to the forward action, and the
            // icon and tint use forwardEnabled.
            val forwardDescription = stringResource(
                id = R.string.accessibility_player_forward_15_sec_btn
            )
            // The tint follows forwardEnabled for the same reason as the back button: colour and
            // clickability always agree.
            Icon(
                painter = painterResource(id = R.drawable.ic_skip_15_forward_24dp),
                contentDescription = forwardDescription,
                modifier = Modifier.size(32.dp),
                tint = if (forwardEnabled) DRTheme.colors.icon.sheet.primary else DRTheme.colors.icon.disabled.secondary
            )
        }
        // Sleep timer button
        val isSleepEnabled = sleepTimerState?.let { it.enabled && onSleepTimerClick != null } ?: false
        // isSleepEnabled needs a non-null state, state.enabled and a non-null handler. For
        // example, an enabled state with no onSleepTimerClick gives a disabled button that is
        // hidden from accessibility. The click uses a safe call, so it does nothing when the
        // handler is absent.
        DRIconButton(
            onClick = { onSleepTimerClick?.invoke() },
            modifier = Modifier.size(PlayerSheetConstants.BUTTON_SIZE)
                .semantics {
                    // Hide the button from accessibility when it is disabled
                    if (!isSleepEnabled) {
                        // Same rule as the left button: the screen reader skips a disabled sleep
                        // button.
                        hideFromAccessibility()
                    }
                },
            enabled = isSleepEnabled,
            shape = RectangleShape
        ) {
            // A null state or a disabled state draws nothing, leaving an empty button slot.
            sleepTimerState?.let {
                if (it.enabled) {
                    // Button content (icon + optional remainder)
                    val sleepTimerDescription = stringResource(
                        id = R.string.accessibility_player_sleep_timer_btn,
                        it.contentDescription?.asText() ?: ""
                    )
                    // A non-empty remainder means a timer is running, so a small filled moon is
                    // drawn with the remaining time below it. A null or empty remainder shows the
                    // larger outline moon only.
                    if (!it.remainder.isNullOrEmpty()) {
                        // Show timer with remaining time - apply semantics to Column
                        Column(
                            modifier = Modifier
                                .clearAndSetSemantics {
                                    // clearAndSetSemantics replaces the semantics of the icon and
                                    // the text, so the screen reader reads one description instead
                                    // of two parts. For this reason the inner icon has a null
                                    // contentDescription.
                                    contentDescription = sleepTimerDescription
                                },
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            // Filled moon icon
                            Icon(
                                painter = painterResource(id = R.drawable.ic_moon_filled_24dp),
                                contentDescription = null,
                                modifier = Modifier.size(16.dp),
                                tint = DRTheme.colors.icon.sheet.primary
                            )
                            // Timer text below the moon
                            AutoResizingText(
                                text = it.remainder,
                                color = DRTheme.colors.text.sheet.primary,
                                style = DRTheme.typography.header.XXS.copy(lineHeight = 4.sp, letterSpacing = 0.25.sp),
                                minFontSize = 8.sp,
                                initialFontSize = DRTheme.typography.header.XXS.fontSize,
                            )
                        }
                    } else {
                        // Show outline moon icon - apply semantics to Icon
                        Icon(
                            painter = painterResource(id = R.drawable.ic_moon_outline_24dp),
                            contentDescription = sleepTimerDescription,
                            modifier = Modifier.size(24.dp),
                            tint = DRTheme.colors.icon.sheet.primary
                        )
                    }
                }
            }
        }
    }
}
