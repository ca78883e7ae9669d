/*
 * Builds the app's themed button composables on top of Material 3 and Compose foundation. The icon
 * button is drawn by hand from a Box: it picks its container and content colours from the enabled
 * flag and only attaches click handling when enabled. The text, outlined and filled buttons wrap
 * Material buttons in IgnoreMinimumComponentSizeWrapper and apply DRTheme colours. The outlined
 * and filled buttons also use a rectangular shape, a width cap on tablets and a semi-bold button
 * text style for their content.
 */
package dk.dr.radio.core.ui.compose

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.IconButtonColors
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.TextButton
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import dk.dr.radio.core.theme.DRTheme
import dk.dr.radio.core.theme.semiBold
import dk.dr.radio.ui.component.compose.utils.isTablet

/**
 * Unlike the Material icon button, a disabled instance gets no clickable modifier at all, so it
 * shows no ripple and exposes no button role or click action to accessibility services.
 */
@Composable
fun DRIconButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    colors: IconButtonColors = IconButtonDefaults.iconButtonColors(),
    interactionSource: MutableInteractionSource? = null,
    shape: Shape = CircleShape,
    content: @Composable () -> Unit,
) {
    val backgroundColor =
        if (enabled) colors.containerColor else colors.disabledContainerColor
    val contentColor = if (enabled) colors.contentColor else colors.disabledContentColor

    // Clip comes first so that both the background and the ripple from clickable are confined to
    // the shape, which by default is a circle.
    Box(
        modifier = modifier
            .clip(shape)
            .background(backgroundColor)
            .then(
                if (enabled) Modifier.clickable(
                    interactionSource = interactionSource,
                    indication = ripple(),
                    role = Role.Button,
                    onClick = onClick
                ) else Modifier
            ),
        contentAlignment = Alignment.Center
    ) {
        // Content such as an Icon that reads LocalContentColor picks up the enabled or disabled
        // content colour chosen above.
        CompositionLocalProvider(LocalContentColor provides contentColor) {
            content()
        }
    }
}

@Composable
fun DRTextButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    contentPadding: PaddingValues = ButtonDefaults.TextButtonContentPadding,
    shape: Shape = ButtonDefaults.textShape,
    content: @Composable RowScope.() -> Unit,
) {
    IgnoreMinimumComponentSizeWrapper {
        TextButton(
            modifier = modifier.defaultMinSize(minHeight = 1.dp),
            onClick = onClick,
            enabled = enabled,
            shape = shape,
            colors = ButtonDefaults.textButtonColors(
                contentColor = DRTheme.colors.text.button.secondary
            ),
            contentPadding = contentPadding,
        ) {
            content()
        }
    }
}

/**
 * The maxWidth default is 335.dp when isTablet() is true. Otherwise it is Dp.Unspecified, which
 * leaves the width uncapped.
 */
@Composable
fun DROutlinedButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    stroke: BorderStroke = BorderStroke(1.dp, DRTheme.colors.border.primary),
    colors: ButtonColors = ButtonDefaults.outlinedButtonColors(
        contentColor = DRTheme.colors.text.button.secondary,
    ),
    maxWidth: Dp = if (isTablet()) 335.dp else Dp.Unspecified,
    content: @Composable RowScope.() -> Unit,
) {
    IgnoreMinimumComponentSizeWrapper {
        OutlinedButton(
            modifier = Modifier
                .widthIn(max = maxWidth)
                .then(modifier),
            onClick = onClick,
            shape = RectangleShape,
            colors = colors,
            border = stroke,
        ) {
            // The merge keeps every attribute of the Material button's current text style and
            // overrides only those set by the semi-bold M button style.
            val textStyle = LocalTextStyle.current.merge(
                DRTheme.typography.button.M.semiBold
            )
            CompositionLocalProvider(LocalTextStyle provides textStyle) {
                content()
            }
        }
    }
}

/**
 * Behaves the same as DROutlinedButton, including the tablet width cap and text style, but uses
 * filled primary colours and no border.
 */
@Composable
fun DRFilledButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    colors: ButtonColors = ButtonDefaults.buttonColors(
        containerColor = DRTheme.colors.surface.button.primary,
        contentColor = DRTheme.colors.text.button.primary,
    ),
    maxWidth: Dp = if (isTablet()) 335.dp else Dp.Unspecified,
    content: @Composable RowScope.() -> Unit,
) {
    IgnoreMinimumComponentSizeWrapper {
        Button(
            modifier = Modifier
                .widthIn(max = maxWidth)
                .then(modifier),
            onClick = onClick,
            shape = RectangleShape,
            colors = colors,
        ) {
            val textStyle = LocalTextStyle.current.merge(
                DRTheme.typography.button.M.semiBold
            )
            CompositionLocalProvider(LocalTextStyle provides textStyle) {
                content()
            }
        }
    }
}
