/*
 * Renders a full-screen consent dialog in Compose. The public ConsentScreen collects the view
 * model's UI state with lifecycle awareness. It passes that state and the view model's event sink
 * to an internal overload that needs only plain state and a UiEvents implementation, so
 * previewEvents can drive the same layout. The layout is a centered card: the title, the linked
 * message and the consent list scroll, while the two buttons stay pinned below. Checkbox taps are
 * forwarded as an id plus the requested new checked value; the screen keeps no selection state and
 * redraws only when a new ConsentScreenUiState is emitted.
 */
package dk.dr.radio.ui.consent.ui

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import dk.dr.radio.R
import dk.dr.radio.core.theme.DRTheme
import dk.dr.radio.core.theme.semiBold
import dk.dr.radio.core.ui.compose.DRFilledButton
import dk.dr.radio.core.ui.compose.DRHorizontalDivider
import dk.dr.radio.core.ui.compose.DROutlinedButton
import dk.dr.radio.ui.component.compose.utils.ChangeStatusBarTheme
import dk.dr.radio.ui.component.compose.utils.LinkText
import dk.dr.radio.ui.component.compose.utils.asText
import dk.dr.radio.ui.component.compose.utils.createTextWithLink
import dk.dr.radio.ui.component.compose.utils.horizontalPadding
import dk.dr.radio.ui.component.compose.utils.isTablet
import dk.dr.radio.ui.component.compose.utils.noRippleClickable
import dk.dr.radio.ui.consent.ConsentScreenViewModel
import dk.dr.radio.ui.consent.model.ConsentItem
import dk.dr.radio.ui.consent.model.ConsentScreenUiState

@Suppress("FunctionNaming")
@Composable
fun ConsentScreen(
    viewModel: ConsentScreenViewModel,
    modifier: Modifier = Modifier,
) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least started, and each
    // new emission recomposes the screen with the latest state.
    val state by viewModel.uiState.collectAsStateWithLifecycle()

    // Delegating here keeps the layout dependent only on the state object and the UiEvents
    // interface, not on the view model itself.
    ConsentScreen(state, viewModel.uiEvents, modifier)
}

@Suppress("FunctionNaming")
@Composable
internal fun ConsentScreen(
    state: ConsentScreenUiState,
    events: ConsentScreenViewModel.UiEvents,
    modifier: Modifier = Modifier,
) {
    // Registered inactive, so back presses are not intercepted
    BackHandler(enabled = false) { }

    // Always true, so the status bar is always themed for a dark background, matching the cookie
    // surface drawn behind it.
    val isBackgroundDark = true
    ChangeStatusBarTheme(isBackgroundDark)

    // For example, on a tablet the card sits inside 80dp side margins, while on a phone the
    // margins are 24dp.
    val screenPadding = if (isTablet()) {
        PaddingValues(start = 80.dp, top = 78.dp, end = 80.dp, bottom = 96.dp)
    } else {
        PaddingValues(start = 24.dp, top = 44.dp, end = 24.dp, bottom = 32.dp)
    }

    // Modifier order matters: the background is applied before the paddings, so it fills the area
    // behind the system bars while the content is pushed inside them.
    Box(
        modifier =
            modifier
                .background(DRTheme.colors.cookie.surface.primary)
                .systemBarsPadding()
                .padding(screenPadding),
    ) {
        // sizeIn caps the card at 560 by 768dp; on smaller screens the card shrinks to whatever
        // space the outer padding leaves, and Center alignment keeps it in the middle.
        Column(
            Modifier
                .align(Alignment.Center)
                .sizeIn(
                    maxWidth = 560.dp,
                    maxHeight = 768.dp,
                )
                .background(DRTheme.colors.cookie.surface.secondary)
                .horizontalPadding()
                .padding(
                    top = 36.dp,
                    bottom = 24.dp,
                ),
        ) {
            // weight(1f, fill = false) lets this box use at most the height left after the spacer
            // and buttons, without stretching when the content is short, so the buttons stay
            // visible while the content above them scrolls.
            Box(
                Modifier.weight(1f, fill = false),
            ) {
                // Only this column scrolls; the gradient strip and the logo are its siblings
                // inside the Box, so they stay fixed over the scrolling content.
                Column(
                    Modifier.verticalScroll(rememberScrollState()),
                ) {
                    Text(
                        text = stringResource(id = R.string.consent_title),
                        style = DRTheme.typography.header.S.semiBold,
                        color = DRTheme.colors.cookie.text.primary,
                    )

                    Spacer(Modifier.size(8.dp))

                    // The message is combined with two LinkText entries, each pairing the visible
                    // link text with a URL taken from string resources.
                    Text(
                        text =
                            createTextWithLink(
                                text = stringResource(id = R.string.consent_message),
                                links =
                                    arrayOf(
                                        LinkText(
                                            text = stringResource(id = R.string.consent_message_cookie_policy_link_text),
                                            url = stringResource(id = R.string.consent_message_cookie_policy_link_url),
                                        ),
                                        LinkText(
                                            text = stringResource(id = R.string.consent_message_privacy_policy_link_text),
                                            url = stringResource(id = R.string.consent_message_privacy_policy_link_url),
                                        ),
                                    ),
                            ),
                        style = DRTheme.typography.body.S,
                        color = DRTheme.colors.cookie.text.secondary,
                    )

                    Spacer(Modifier.size(24.dp))

                    // The handler is passed straight through, so each item tap reaches the view
                    // model's onCheckboxClick unchanged.
                    ConsentList(items = state.consentItems, onCheckboxClick = events::onCheckboxClick, modifier = Modifier.fillMaxWidth())

                    // This trailing space lets the last item scroll clear of the 24dp fade strip
                    // that overlays the bottom of the box.
                    Spacer(Modifier.size(32.dp))
                }

                // A 24dp strip pinned to the bottom that fades from transparent to the card
                // colour, so content appears to fade out beneath the fixed edge.
                Box(
                    Modifier
                        .fillMaxWidth()
                        .height(24.dp)
                        .background(
                            brush =
                                Brush.verticalGradient(
                                    colors =
                                        listOf(
                                            DRTheme.colors.cookie.surface.secondary
                                                .copy(alpha = 0f),
                                            DRTheme.colors.cookie.surface.secondary,
                                        ),
                                ),
                        )
                        .align(Alignment.BottomStart),
                )

                // Without an alignment the image sits at the top-start of the box, and the
                // negative y offset lifts it up into the card's top padding. A null
                // contentDescription keeps screen readers from announcing it.
                Image(
                    painter = painterResource(id = R.drawable.ic_dr_koncern),
                    contentDescription = null,
                    modifier =
                        Modifier
                            .offset(x = 0.dp, y = -48.dp),
                )
            }

            Spacer(Modifier.size(20.dp))

            ConsentPositiveButton(onClick = events::onPositiveButtonClick, modifier = Modifier.fillMaxWidth())

            Spacer(Modifier.size(10.dp))

            ConsentNegativeButton(onClick = events::onNegativeButtonClick, modifier = Modifier.fillMaxWidth())
        }
    }
}

/**
 * For an enabled item the whole column is the click target, and the tap sends the inverse of the
 * current value. For example, if checked is false, the tap calls onCheckboxClick(id, true).
 * Nothing flips locally, so the checkbox changes only when new state arrives. The click label
 * announces select or unselect based on the current value. A disabled item only merges its
 * children's semantics, so it reads as one node with no click action.
 */
@Suppress("FunctionNaming")
@Composable
private fun ConsentItem(
    item: ConsentItem,
    onCheckboxClick: (id: String, checked: Boolean) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier =
            modifier.let {
                if (item.enabled) {
                    val clickActionLabel =
                        if (item.checked) {
                            stringResource(R.string.accessibility_consent_unselect_click_label)
                        } else {
                            stringResource(R.string.accessibility_consent_select_click_label)
                        }
                    it.noRippleClickable(
                        onClickLabel = clickActionLabel,
                        onClick = { onCheckboxClick(item.id, !item.checked) },
                    )
                } else {
                    it.semantics(mergeDescendants = true) {}
                }
            },
        verticalArrangement = Arrangement.spacedBy(6.dp),
    ) {
        // The item's name is formatted into a selected or unselected string. clearAndSetSemantics
        // on the Row then replaces the icon and name semantics with this single description.
        val stateDescription = if (item.checked) {
            stringResource(R.string.accessibility_consent_item_selected, item.name.asText())
        } else {
            stringResource(R.string.accessibility_consent_item_unselected, item.name.asText())
        }

        Row(
            modifier = Modifier.clearAndSetSemantics { this.contentDescription = stateDescription },
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            CookieCheckBox(checked = item.checked, enabled = item.enabled, modifier = Modifier.size(20.dp))

            Text(
                text = item.name.asText(),
                modifier = Modifier.fillMaxWidth(),
                style =
                    DRTheme.typography.header.XS.semiBold,
                color =
                    if (item.enabled) {
                        DRTheme.colors.cookie.text.primary
                    } else {
                        DRTheme.colors.cookie.checkbox.text.disabled
                    },
            )
        }

        Text(
            text = item.description.asText(),
            style = DRTheme.typography.body.S,
            color = DRTheme.colors.cookie.text.secondary,
        )
    }
}

@Suppress("FunctionNaming")
@Composable
private fun ConsentList(
    items: List<ConsentItem>,
    onCheckboxClick: (id: String, checked: Boolean) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        // Dividers go only between items. With three items, indices 0 and 1 are followed by a
        // divider and index 2, the lastIndex, is not. An empty list renders an empty column.
        items.forEachIndexed { index, item ->
            ConsentItem(
                item = item,
                onCheckboxClick = onCheckboxClick,
            )

            if (index < items.lastIndex) {
                DRHorizontalDivider(
                    color = DRTheme.colors.cookie.hairline.secondary,
                )
            }
        }
    }
}

@Suppress("FunctionNaming")
@Composable
private fun ConsentNegativeButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // An outlined button with a 1dp border in the cookie border colour; only the content colour is
    // overridden, so the container keeps the Material 3 outlined default, which is transparent.
    DROutlinedButton(
        onClick = onClick,
        modifier = modifier,
        stroke = BorderStroke(width = 1.dp, color = DRTheme.colors.cookie.border.primary),
        colors = ButtonDefaults.outlinedButtonColors(
            contentColor = DRTheme.colors.cookie.text.button.secondary,
        ),
        Dp.Unspecified,
    ) {
        BaseButtonText(
            buttonLabel = stringResource(id = R.string.consent_button_agree),
        )
    }
}

@Suppress("FunctionNaming")
@Composable
private fun ConsentPositiveButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Both the content and container colours are overridden here. The content colour comes from
    // the general theme text colour rather than the cookie palette.
    DRFilledButton(
        onClick = onClick,
        modifier = modifier,
        colors = ButtonDefaults.buttonColors(
            contentColor = DRTheme.colors.text.button.primary,
            containerColor = DRTheme.colors.cookie.surface.button.primary,
        ),
        Dp.Unspecified,
    ) {
        BaseButtonText(buttonLabel = stringResource(id = R.string.consent_button_customize))
    }
}

/**
 * Three drawables cover the states: checked and enabled, checked and disabled, and an unchecked
 * icon shared by both enabled states. The tint follows the same split. For an enabled checked box
 * it is Color.Unspecified, so the drawable keeps its own colours. An enabled unchecked box uses
 * the primary checkbox colour, and a disabled box always uses the disabled colour.
 * contentDescription is null because the surrounding Row supplies the spoken description.
 */
@Suppress("FunctionNaming")
@Composable
private fun CookieCheckBox(checked: Boolean, enabled: Boolean, modifier: Modifier = Modifier) {
    val icon = if (checked) {
        if (enabled) {
            painterResource(R.drawable.ic_cookie_check_box_checked)
        } else {
            painterResource(R.drawable.ic_cookie_check_box_checked_disabled)
        }
    } else {
        painterResource(R.drawable.ic_cookie_check_box_unchecked)
    }
    Icon(
        painter = icon,
        contentDescription = null,
        modifier = modifier,
        tint = if (enabled) {
            if (checked) {
                Color.Unspecified
            } else {
                DRTheme.colors.cookie.checkbox.surface.primary
            }
        } else {
            DRTheme.colors.cookie.checkbox.surface.disabled
        },
    )
}

/**
 * A UiEvents implementation whose three callbacks all do nothing, so the internal ConsentScreen
 * can be rendered without a view model.
 */
internal fun previewEvents() =
    object : ConsentScreenViewModel.UiEvents {
        override fun onNegativeButtonClick() = Unit

        override fun onPositiveButtonClick() = Unit

        override fun onCheckboxClick(id: String, checked: Boolean) = Unit
    }

@Suppress("FunctionNaming")
@Composable
private fun BaseButtonText(buttonLabel: String) {
    Text(text = buttonLabel, style = DRTheme.typography.button.M)
}
