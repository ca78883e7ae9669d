/*
 * Draws a search bar in one of two modes, chosen by whether a TextFieldState is passed. With no
 * state it is a static bar that, when tapped, calls onSearchBarToggled(true). With a state it
 * becomes an editable single-line field with a cancel button beside it, and the cancel button
 * calls onSearchBarToggled(false). Both modes draw through SearchBarLayout, so the background,
 * search icon and placeholder look the same in each. When both transition scopes are supplied,
 * those pieces share the keys "search_bar", "search_icon" and "search_hint", so Compose can
 * animate between the two modes over 500 ms.
 */
package dk.dr.radio.ui.component.compose

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.BoundsTransform
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.input.KeyboardActionHandler
import androidx.compose.foundation.text.input.TextFieldDecorator
import androidx.compose.foundation.text.input.TextFieldLineLimits
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.foundation.text.input.clearText
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import dk.dr.radio.R
import dk.dr.radio.core.theme.DRTheme
import dk.dr.radio.core.ui.compose.DRIconButton
import dk.dr.radio.core.ui.compose.DRTextButton
import dk.dr.radio.ui.component.compose.utils.noRippleClickable

/**
 * Both locals default to null. A reader with no provider above it gets no scope, which matches
 * SearchBar treating a missing scope as "no shared animation".
 */
val LocalSearchSharedTransitionScope =
    compositionLocalOf<SharedTransitionScope?> { null }
val LocalSearchAnimatedVisibilityScope =
    compositionLocalOf<AnimatedVisibilityScope?> { null }

/**
 * A null state selects the static mode, and any non-null state selects the editable mode. The
 * shared-bounds and enter/exit animations apply only when both scopes are non-null. If only one
 * scope is given, the bar is laid out plainly.
 */
@Composable
fun SearchBar(
    state: TextFieldState?,
    onSearchBarToggled: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    onClearSearchQuery: (() -> Unit)? = null,
    showKeyboard: Boolean = true,
    searchPlaceholder: String = "",
    sharedTransitionScope: SharedTransitionScope? = null,
    animatedVisibilityScope: AnimatedVisibilityScope? = null
) {
    // Static mode ignores onClearSearchQuery and showKeyboard. It passes null for both the state
    // and the clear callback into the layout.
    if (state == null) {
        val interactionModifier =
            modifier
                .fillMaxWidth()
                .then(
                    if (sharedTransitionScope != null && animatedVisibilityScope != null) {
                        // The key "search_bar" matches the key in the editable decorator, so the
                        // static bar and the text field are animated as one element.
                        // RemeasureToBounds remeasures the content to the animating bounds on each
                        // frame instead of scaling a snapshot of it.
                        with(sharedTransitionScope) {
                            Modifier.sharedBounds(
                                rememberSharedContentState("search_bar"),
                                animatedVisibilityScope = animatedVisibilityScope,
                                boundsTransform = remember { BoundsTransform { _, _ -> tween(500) } },
                                resizeMode = SharedTransitionScope.ResizeMode.RemeasureToBounds,
                            )
                        }
                    } else
                        Modifier
                )
                .background(DRTheme.colors.surface.search.primary)
                .noRippleClickable(
                    onClick =
                        remember(onSearchBarToggled, sharedTransitionScope) {
                            {
                                // Avoid toggling the search focus mode by clicking on the search bar "button" while the
                                // search focus mode transition is still running.
                                if (sharedTransitionScope?.isTransitionActive != true) {
                                    // Only a true value is sent from here. Sending false is left
                                    // to SearchCancelButton in the editable mode.
                                    onSearchBarToggled(true)
                                }
                            }
                        }
                )
        // With a null state and no innerTextField, the layout shows only the icon and the
        // placeholder. The clear button stays hidden because state?.text?.isNotEmpty() == true
        // evaluates to false.
        SearchBarLayout(
            modifier = interactionModifier,
            placeholder = searchPlaceholder,
            state = null,
            onClearSearchQuery = null,
            sharedTransitionScope = sharedTransitionScope,
            animatedVisibilityScope = animatedVisibilityScope
        )
    } else {
        // The requester is remembered so the same instance stays attached to the field across
        // recompositions.
        val focusRequester = remember { FocusRequester() }
        val controller = LocalSoftwareKeyboardController.current
        // The effect is keyed on showKeyboard, so it runs on entry and again each time the flag
        // changes. A true value moves focus into the field. A false value does nothing here, so
        // focus the field already has is not cleared.
        LaunchedEffect(key1 = showKeyboard) { if (showKeyboard) focusRequester.requestFocus() }
        // The field takes all remaining width through weight(1f). The cancel button keeps only the
        // width of its content.
        Row(
            modifier = modifier,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // ImeAction.Search shows a search key on the keyboard. Pressing it only hides the
            // keyboard; no search callback is invoked from this composable.
            BasicTextField(
                state = state,
                modifier =
                    Modifier
                        .weight(1f)
                        .heightIn(min = 40.dp)
                        .focusRequester(focusRequester),
                textStyle = DRTheme.typography.body.M.copy(color = DRTheme.colors.text.primary),
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
                onKeyboardAction = KeyboardActionHandler { controller?.hide() },
                lineLimits = TextFieldLineLimits.SingleLine,
                cursorBrush = SolidColor(DRTheme.colors.text.primary),
                decorator =
                    object : TextFieldDecorator {
                        // The decorator wraps the editable text in the same SearchBarLayout as the
                        // static bar. It hands innerTextField down so the typed text is drawn in
                        // the same Box as the placeholder.
                        @Composable
                        override fun Decoration(innerTextField: @Composable (() -> Unit)) {
                            SearchBarLayout(
                                modifier =
                                    Modifier
                                        .fillMaxWidth()
                                        .then(
                                            if (sharedTransitionScope != null && animatedVisibilityScope != null) {
                                                // This uses the same "search_bar" key and the same
                                                // 500 ms tween as the static branch, so the two bars
                                                // pair up during the transition.
                                                with(sharedTransitionScope) {
                                                    Modifier.sharedBounds(
                                                        rememberSharedContentState(key = "search_bar"),
                                                        animatedVisibilityScope = animatedVisibilityScope,
                                                        boundsTransform = remember { BoundsTransform { _, _ -> tween(500) } },
                                                        resizeMode = SharedTransitionScope.ResizeMode.RemeasureToBounds,
                                                    )
                                                }
                                            } else
                                                Modifier
                                        )
                                        .background(DRTheme.colors.surface.search.primary),
                                innerTextField = innerTextField,
                                placeholder = searchPlaceholder,
                                state = state,
                                onClearSearchQuery = onClearSearchQuery,
                                sharedTransitionScope = sharedTransitionScope,
                                animatedVisibilityScope = animatedVisibilityScope
                            )
                        }
                    }
            )
            // The cancel button slides in from its own full width to the right on enter, and
            // slides back out the same way on exit, timed at 500 ms to match the bar.
            // skipToLookaheadSize lays it out at its final size, so its text is not squeezed while
            // the shared bounds animate.
            SearchCancelButton(
                onSearchBarToggled,
                horizontalPadding = 16.dp,
                modifier =
                    Modifier
                        .heightIn(min = 40.dp)
                        .then(
                            if (sharedTransitionScope != null && animatedVisibilityScope != null) {
                                // The nesting provides both receivers. animateEnterExit needs the
                                // AnimatedVisibilityScope, and skipToLookaheadSize needs the
                                // SharedTransitionScope.
                                with(animatedVisibilityScope) {
                                    with(sharedTransitionScope) {
                                        Modifier
                                            .skipToLookaheadSize()
                                            .animateEnterExit(
                                                enter = slideInHorizontally(tween(500)) { it },
                                                exit = slideOutHorizontally(tween(500)) { it },
                                            )
                                    }
                                }
                            } else
                                Modifier
                        )
            )
        }
    }
}

/**
 * This is the shared visual of both modes: icon, placeholder and optional inner text in a weighted
 * left row, with a clear button at the end. A null state gives the static look: primary
 * placeholder colour and no clear button.
 */
@Composable
fun SearchBarLayout(
    modifier: Modifier = Modifier,
    innerTextField: (@Composable () -> Unit)? = null,
    placeholder: String = "",
    state: TextFieldState? = null,
    onClearSearchQuery: (() -> Unit)? = null,
    sharedTransitionScope: SharedTransitionScope? = null,
    animatedVisibilityScope: AnimatedVisibilityScope? = null
) {
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        // weight(1f) lets the icon and text row fill the space and pushes the clear button to the
        // end of the outer Row.
        Row(
            modifier =
                Modifier
                    .padding(start = 10.dp, top = 10.dp, bottom = 10.dp)
                    .weight(1f),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // sharedElement is used here instead of sharedBounds because the icon looks the same
            // in both modes. Under the "search_icon" key it moves as one element.
            Icon(
                painter = painterResource(R.drawable.ic_search_24dp),
                contentDescription = null,
                modifier =
                    Modifier
                        .size(20.dp)
                        .then(
                            if (sharedTransitionScope != null && animatedVisibilityScope != null) {
                                with(sharedTransitionScope) {
                                    Modifier.sharedElement(
                                        rememberSharedContentState(key = "search_icon"),
                                        animatedVisibilityScope = animatedVisibilityScope,
                                        boundsTransform = remember { BoundsTransform { _, _ -> tween(500) } },
                                    )
                                }
                            } else Modifier
                        ),
                tint = DRTheme.colors.icon.primary
            )
            // The Box stacks the placeholder and the inner text field at TopStart, so typed text
            // starts where the placeholder sits.
            Box(modifier = Modifier.padding(horizontal = 8.dp), contentAlignment = Alignment.TopStart) {
                val placeholderStyle = DRTheme.typography.body.M
                // The placeholder is hidden through alpha rather than removed, so it is still
                // measured and keeps its place in the Box. For example, a null state or empty text
                // gives isNullOrEmpty() true and alpha 1f, while the text "a" gives alpha 0f. Its
                // colour is primary in static mode and secondary in editable mode.
                Text(
                    text = placeholder,
                    modifier =
                        Modifier
                            .alpha(if (state?.text.isNullOrEmpty()) 1f else 0f)
                            .then(
                                if (sharedTransitionScope != null && animatedVisibilityScope != null) {
                                    with(sharedTransitionScope) {
                                        Modifier.sharedBounds(
                                            rememberSharedContentState(key = "search_hint"),
                                            animatedVisibilityScope = animatedVisibilityScope,
                                            boundsTransform = remember { BoundsTransform { _, _ -> tween(500) } },
                                        )
                                    }
                                } else Modifier
                            ),
                    style = placeholderStyle,
                    color = if (state == null) DRTheme.colors.text.search.primary else DRTheme.colors.text.search.secondary,
                    softWrap = false,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
                // This is null in static mode, so only the placeholder is drawn.
                innerTextField?.invoke()
            }
        }
        // The clear button appears, with animation, only when a state exists and its text is
        // non-empty.
        AnimatedVisibility(state?.text?.isNotEmpty() == true) {
            // onClearSearchQuery runs before clearText(), so the callback still sees the old text
            // in the state.
            DRIconButton(
                onClick = {
                    onClearSearchQuery?.invoke()
                    state?.clearText()
                },
                modifier = Modifier.size(40.dp)
            ) {
                Icon(
                    painter = painterResource(R.drawable.ic_exit_24dp),
                    contentDescription = null,
                    tint = DRTheme.colors.icon.primary
                )
            }
        }
    }
}

/**
 * On click it hides the keyboard first and then reports false through onSearchBarToggled.
 * horizontalPadding sets only the left and right content padding; vertical padding is fixed at
 * 8.dp.
 */
@Composable
private fun SearchCancelButton(
    onSearchBarToggled: (Boolean) -> Unit,
    horizontalPadding: Dp,
    modifier: Modifier = Modifier
) {
    // The controller is read during composition and captured by the click lambda. When it is null,
    // the safe call skips hiding and the toggle still runs.
    val controller = LocalSoftwareKeyboardController.current
    DRTextButton(
        onClick = {
            controller?.hide()
            onSearchBarToggled(false)
        },
        modifier = modifier,
        contentPadding = PaddingValues(horizontal = horizontalPadding, vertical = 8.dp)
    ) { Text(text = "Annuller") }
}
