/*
 * Renders one action from the ActionButton model in one of several forms, chosen by
 * ActionButtonViewType: an icon button, a horizontal or vertical text button, or a list row. All
 * the renderers pick the icon the same way. DOWNLOAD delegates to DownloadButton or DownloadIcon,
 * driven by DownloadActionUiState. FOLLOW plays a Lottie animation that tracks the checked flag.
 * The remaining types map to a drawable through getIcon. Clicks give keyboard-tap haptic feedback
 * and then invoke the model's action with an empty callback. toAccessibilityAction exposes the
 * same action to accessibility services, without the haptic step.
 */
package dk.dr.radio.ui.episode.ui

import android.view.HapticFeedbackConstants
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.CustomAccessibilityAction
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieAnimatable
import com.airbnb.lottie.compose.rememberLottieComposition
import com.airbnb.lottie.compose.rememberLottieDynamicProperties
import dk.dr.radio.R
import dk.dr.radio.core.theme.DRTheme
import dk.dr.radio.core.ui.compose.DRIconButton
import dk.dr.radio.core.ui.compose.DRTextButton
import dk.dr.radio.ui.component.compose.DownloadButton
import dk.dr.radio.ui.component.compose.DownloadIcon
import dk.dr.radio.ui.component.compose.utils.asText
import dk.dr.radio.ui.component.compose.utils.isTablet
import dk.dr.radio.ui.component.compose.utils.rememberLottieColorFilterProperty
import dk.dr.radio.ui.component.model.ActionButton
import dk.dr.radio.ui.component.model.ActionType
import dk.dr.radio.ui.download.model.DownloadActionUiState

/**
 * Dispatches on the view type. TextButton and TextButtonVertical share ActionTextButton and differ
 * only in the vertical flag. The IconButton form ignores label. state is read only when the action
 * type is DOWNLOAD.
 */
@Composable
fun ActionButton(
    actionButton: ActionButton,
    modifier: Modifier = Modifier,
    type: ActionButtonViewType = ActionButtonViewType.IconButton,
    label: String? = null,
    colors: ActionButtonColors = ActionButtonDefaults.defaultActionButtonColors,
    state: DownloadActionUiState? = null,
) {
    when (type) {
        ActionButtonViewType.TextButton, ActionButtonViewType.TextButtonVertical -> {
            ActionTextButton(
                actionButton = actionButton,
                state = state,
                modifier = modifier,
                colors = colors,
                label = label,
                vertical = type == ActionButtonViewType.TextButtonVertical
            )
        }

        ActionButtonViewType.IconButton -> {
            ActionIconButton(
                actionButton = actionButton,
                state = state,
                modifier = modifier,
                colors = colors
            )
        }

        ActionButtonViewType.ListItem -> {
            ActionListItem(
                actionButton = actionButton,
                state = state,
                modifier = modifier,
                colors = colors,
                label = label
            )
        }
    }
}

/**
 * A DOWNLOAD action with a null state composes nothing here, so the slot stays empty rather than
 * showing a fallback icon.
 */
@Composable
private fun ActionIconButton(
    actionButton: ActionButton,
    state: DownloadActionUiState?,
    modifier: Modifier = Modifier,
    colors: ActionButtonColors = ActionButtonDefaults.defaultActionButtonColors,
) {
    val view = LocalView.current
    when (actionButton.type) {
        ActionType.DOWNLOAD -> {
            if (state != null) {
                // Keyed on view and actionButton so the click lambda keeps its identity across
                // recompositions and is rebuilt only when either key changes. The haptic tap runs
                // before the action.
                val onClick = remember(view, actionButton) {
                    {
                        view.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
                        // The action is handed an empty lambda, so any callback it would invoke
                        // has no effect from this button.
                        actionButton.action { }
                    }
                }
                DownloadButton(
                    uiState = state,
                    onClick = onClick,
                    modifier = modifier,
                    color = colors.uncheckedIconColor,
                    pressedColor = colors.checkedIconColor
                )
            }
        }

        else -> {
            val onClick = remember(view, actionButton) {
                {
                    view.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
                    actionButton.action { }
                }
            }
            // The tint follows the checked flag. The Icon below passes no tint, so it takes this
            // content color from the button. The Lottie branch receives both colors explicitly
            // instead.
            val iconButtonColors = IconButtonDefaults.iconButtonColors(
                contentColor = when (actionButton.checked) {
                    true -> colors.checkedIconColor
                    false -> colors.uncheckedIconColor
                }
            )
            DRIconButton(
                onClick = onClick,
                modifier = modifier,
                colors = iconButtonColors
            ) {
                // Read inside the button content so both branches share it. LottieAnimationIcon
                // has no description parameter, so the text is attached through semantics on its
                // modifier.
                val stringDescription = stringResource(actionButton.stringRes)
                if (actionButton.isLottie()) {
                    LottieAnimationIcon(
                        type = actionButton.type,
                        checked = actionButton.checked,
                        modifier = Modifier
                            .size(24.dp)
                            .semantics { contentDescription = stringDescription },
                        uncheckedColor = colors.uncheckedIconColor,
                        checkedColor = colors.checkedIconColor
                    )
                } else {
                    Icon(
                        painter = painterResource(getIcon(actionButton.type, actionButton.checked)),
                        contentDescription = stringDescription
                    )
                }
            }
        }
    }
}

/**
 * Composes an icon followed by a one-line label inside a Row or Column. Clicks behave the same as
 * in ActionIconButton: a remembered lambda gives haptic feedback and then calls the action.
 */
@Composable
fun ActionTextButton(
    actionButton: ActionButton,
    state: DownloadActionUiState?,
    modifier: Modifier = Modifier,
    colors: ActionButtonColors = ActionButtonDefaults.defaultActionButtonColors,
    label: String? = null,
    vertical: Boolean = false
) {
    // Tablets get 24dp icons and other devices 20dp. The list row uses a fixed 28dp instead.
    val iconSize = if (isTablet()) 24.dp else 20.dp
    val view = LocalView.current
    val onClick = remember(view, actionButton) {
        {
            view.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
            actionButton.action { }
        }
    }
    DRTextButton(
        onClick = onClick,
        modifier = modifier,
        contentPadding = PaddingValues(8.dp)
    ) {
        TextButtonContainer(vertical = vertical) {
            // The when both emits the icon as a side effect and yields the label text. A null
            // result means no Text is composed. Icons in this branch get a null contentDescription
            // because the visible label already carries the meaning.
            val stringDescription = when (actionButton.type) {
                ActionType.DOWNLOAD -> {
                    if (state != null) {
                        DownloadIcon(
                            uiState = state,
                            size = iconSize,
                            color = colors.uncheckedIconColor,
                            pressedColor = colors.checkedIconColor
                        )
                        // A caller-supplied label wins; for example label "Gem" shows "Gem"
                        // whatever the download state. When label is null, the state's own text is
                        // shown, so the label can follow download progress.
                        label ?: state.text.asText()
                    } else {
                        null
                    }
                }

                else -> {
                    if (actionButton.isLottie()) {
                        LottieAnimationIcon(
                            type = actionButton.type,
                            checked = actionButton.checked,
                            modifier = Modifier.size(iconSize),
                            uncheckedColor = colors.uncheckedIconColor,
                            checkedColor = colors.checkedIconColor
                        )
                    } else {
                        Icon(
                            painter = painterResource(getIcon(actionButton.type, actionButton.checked)),
                            contentDescription = null,
                            modifier = Modifier.size(iconSize),
                            tint = when (actionButton.checked) {
                                true -> colors.checkedIconColor
                                false -> colors.uncheckedIconColor
                            }
                        )
                    }
                    // For non-download types the label falls back to the action's string resource,
                    // the same text the icon button uses as its content description.
                    label ?: stringResource(actionButton.stringRes)
                }
            }
            // A download action without state shows nothing
            if (stringDescription != null) {
                Text(
                    text = stringDescription,
                    color = colors.textColor,
                    style = DRTheme.typography.header.XXXS,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
        }
    }
}

/**
 * Lays out the same icon-plus-text pair as ActionTextButton but in a row with 10dp spacing, 28dp
 * icons and body.M text. It sets no maxLines or overflow, so long labels wrap instead of being
 * ellipsized.
 */
@Composable
private fun ActionListItem(
    actionButton: ActionButton,
    state: DownloadActionUiState?,
    modifier: Modifier = Modifier,
    colors: ActionButtonColors = ActionButtonDefaults.defaultActionButtonColors,
    label: String? = null,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        val stringDescription = when (actionButton.type) {
            ActionType.DOWNLOAD -> {
                if (state != null) {
                    DownloadIcon(
                        uiState = state,
                        size = 28.dp,
                        color = colors.uncheckedIconColor,
                        pressedColor = colors.checkedIconColor
                    )
                    // This branch shows only the state's text. The label parameter is consulted
                    // just for non-download types here.
                    state.text.asText()
                } else {
                    null
                }
            }

            else -> {
                if (actionButton.isLottie()) {
                    LottieAnimationIcon(
                        type = actionButton.type,
                        checked = actionButton.checked,
                        modifier = Modifier.size(28.dp),
                        uncheckedColor = colors.uncheckedIconColor,
                        checkedColor = colors.checkedIconColor
                    )
                } else {
                    Icon(
                        painter = painterResource(getIcon(actionButton.type, actionButton.checked)),
                        contentDescription = null,
                        modifier = Modifier.size(28.dp),
                        tint = when (actionButton.checked) {
                            true -> colors.checkedIconColor
                            false -> colors.uncheckedIconColor
                        }
                    )
                }
                label ?: stringResource(actionButton.stringRes)
            }
        }
        // A download action without state shows nothing
        if (stringDescription != null) {
            Text(
                text = stringDescription,
                color = colors.textColor,
                style = DRTheme.typography.body.M
            )
        }
    }
}

/**
 * Switches between a Column (vertical) and a Row (horizontal) with 4dp spacing, both centered on
 * the cross axis, so the same content lambda works in either orientation.
 */
@Composable
private fun TextButtonContainer(
    vertical: Boolean,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit
) {
    when (vertical) {
        true -> {
            Column(
                modifier = modifier,
                verticalArrangement = Arrangement.spacedBy(4.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                content()
            }
        }

        false -> {
            Row(
                modifier = modifier,
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                content()
            }
        }
    }
}

/**
 * Shows the Lottie animation for a checked-capable action. A change to checked either snaps
 * straight to the end state or plays the animation forward. The checked and unchecked colors are
 * injected as dynamic properties rather than baked into the animation.
 */
@Composable
private fun LottieAnimationIcon(
    type: ActionType,
    checked: Boolean,
    modifier: Modifier = Modifier,
    animateReverse: Boolean = false,
    uncheckedColor: Color = DRTheme.colors.icon.primary,
    checkedColor: Color = DRTheme.colors.icon.pressed.primary,
) {
    // getLottie throws for any type except FOLLOW. This is reached only when isLottie() is true,
    // which is also only FOLLOW, so the two functions must list the same types.
    val composition = rememberLottieComposition(LottieCompositionSpec.RawRes(getLottie(type)))
    val animatable = rememberLottieAnimatable()
    // Keeping lastState as mutableState for recomposition
    // and prevent launch animation on first composition
    val lastState = remember { mutableStateOf<Boolean?>(null) }
    // Keyed on checked, so each toggle cancels any animation still running and starts this block
    // again.
    LaunchedEffect(checked) {
        val previousState = lastState.value
        lastState.value = checked
        // unchecked, reversed or first composition: jump straight to the end state
        if (!checked || animateReverse || previousState == null) {
            // await suspends until the raw resource is parsed, so nothing is snapped or animated
            // before the composition exists.
            animatable.snapTo(composition.await(), if (checked) 1f else 0f)
        } else {
            // state changed from unchecked to checked, animate it
            animatable.animate(composition.await(), speed = 1f)
        }
    }
    // Both colors are passed with the key path segments "**" and "Checked" or "Unchecked". They
    // take effect on whatever parts of the animation those paths match.
    val iconColorFilterChecked = rememberLottieColorFilterProperty(checkedColor, "**", "Checked")
    val iconColorFilterUnchecked = rememberLottieColorFilterProperty(uncheckedColor, "**", "Unchecked")
    val dynamicProperties = rememberLottieDynamicProperties(iconColorFilterChecked, iconColorFilterUnchecked)
    // Composition and progress come from the animatable, which receives its composition only in
    // snapTo or animate. Until the effect first completes there is nothing to draw. The progress
    // lambda is read at draw time, so animation frames do not recompose this function.
    LottieAnimation(
        composition = animatable.composition,
        progress = { animatable.progress },
        modifier = modifier,
        dynamicProperties = dynamicProperties
    )
}

/**
 * Builds a custom accessibility action that runs the same model action without haptic feedback.
 * For DOWNLOAD the label comes from the state's text, and a null state gives an empty label. The
 * lambda returns true to report the action as handled.
 */
@Composable
fun ActionButton.toAccessibilityAction(state: DownloadActionUiState? = null): CustomAccessibilityAction {
    return CustomAccessibilityAction(
        label = when (type) {
            ActionType.DOWNLOAD -> state?.text?.asText().orEmpty()
            else -> stringResource(this.stringRes)
        },
        action = remember(this) {
            {
                action { }
                true
            }
        }
    )
}

/**
 * Maps a type and its checked flag to a drawable. For example, QUEUE checked gives the dequeue
 * icon and unchecked the enqueue icon. SHARE, GET_NOTIFIED and INTERACT ignore checked. Any
 * unlisted type, such as FOLLOW or DOWNLOAD, throws IllegalStateException, so callers must route
 * those elsewhere first.
 */
private fun getIcon(actionType: ActionType, checked: Boolean): Int {
    return when (actionType) {
        ActionType.QUEUE -> {
            if (checked) {
                R.drawable.ic_dequeue_24dp
            } else {
                R.drawable.ic_enqueue_24dp
            }
        }

        ActionType.BOOKMARK -> {
            if (checked) {
                R.drawable.ic_remove_24dp
            } else {
                R.drawable.ic_bookmark
            }
        }

        ActionType.SHARE -> {
            R.drawable.ic_share_24dp
        }

        ActionType.MARK_AS_PLAYED -> {
            if (checked) {
                R.drawable.ic_check_circle
            } else {
                R.drawable.ic_mark_as_played_24dp
            }
        }

        ActionType.GET_NOTIFIED -> {
            R.drawable.ic_notification_outline_24dp
        }

        ActionType.INTERACT -> {
            R.drawable.ic_comment_24_dp
        }

        else -> error("Unsupported action type for getIcon: $actionType")
    }
}

/**
 * Only FOLLOW has an animation resource; every other type throws IllegalStateException.
 */
private fun getLottie(actionType: ActionType): Int {
    return when (actionType) {
        ActionType.FOLLOW -> {
            R.raw.favorite
        }

        else -> error("Unsupported action type for getLottie: $actionType")
    }
}

/**
 * Decides whether a non-download action renders through LottieAnimationIcon or getIcon. Adding a
 * type here requires a matching entry in getLottie.
 */
private fun ActionButton.isLottie(): Boolean {
    return when (type) {
        ActionType.FOLLOW -> true
        else -> false
    }
}
