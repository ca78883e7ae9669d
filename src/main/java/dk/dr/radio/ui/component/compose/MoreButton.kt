/*
 * Renders a dots icon button that gives a key-tap haptic pulse and then runs the caller's click
 * handler. Icon colour and size can be set, while the drawable and its accessibility label come
 * from app resources.
 */
package dk.dr.radio.ui.component.compose

import android.view.HapticFeedbackConstants

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import dk.dr.radio.R
import dk.dr.radio.core.theme.DRTheme
import dk.dr.radio.core.ui.compose.DRIconButton

@Composable
fun MoreButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    iconColor: Color = DRTheme.colors.icon.primary,
    iconSize: Dp = 24.dp,
) {
    // Read during composition because the click lambda runs later, outside composition, where it
    // cannot read the CompositionLocal.
    val localView = LocalView.current

    // The Icon sets no tint, so its colour comes from the content colour given here; iconSize
    // resizes only the Icon, not the button.
    DRIconButton(
        modifier = modifier,
        colors = IconButtonDefaults.iconButtonColors(contentColor = iconColor),
        onClick = {
            localView.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
            onClick()
        },
        content = {
            Icon(
                painter = painterResource(id = R.drawable.ic_dots_horizontal_24dp),
                contentDescription = stringResource(R.string.accessibility_more_btn),
                modifier = Modifier.size(iconSize),
            )
        },
    )
}
