@file:JvmName("AppBarKt")

package dk.dr.radio.core.ui.compose

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.coerceAtLeast
import androidx.compose.ui.unit.dp
import dk.dr.radio.R
import dk.dr.radio.core.theme.DRTheme
import dk.dr.radio.ui.component.compose.utils.horizontalPaddingDp

/**
 * The default DR app-bar, which is centered for the title, with transparent backgrounds.
 *
 * @param title Title content of the app bar
 * @param onNavigationIconClicked Called when the navigation icon is clicked
 * @param color Content color of the navigation icon.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DRAppBar(
    title: @Composable () -> Unit,
    onNavigationIconClicked: () -> Unit,
    modifier: Modifier = Modifier,
    color: Color = DRTheme.colors.icon.primary,
) {
    // The container is transparent in both resting and scrolled states, so the screen background
    // shows behind the bar.
    CenterAlignedTopAppBar(
        modifier = modifier,
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = Color.Transparent,
            scrolledContainerColor = Color.Transparent,
            navigationIconContentColor = color,
            titleContentColor = DRTheme.colors.text.primary,
            actionIconContentColor = DRTheme.colors.icon.primary,
        ),
        navigationIcon = {
            IconButton(onClick = onNavigationIconClicked) {
                // Only the navigation icon's tint follows color. Title and action colors always
                // come from the theme.
                Icon(
                    painter = painterResource(id = R.drawable.ic_navigation_back_arrow),
                    contentDescription = stringResource(id = R.string.utils_navigation_back_arrow_contentdescription)
                )
            }
        },
        title = title,
    )
}

/**
 * The default DR tab bar. Produces a top app bar with no navigation icon but with end icons
 * on the right, one 48dp button per action.
 *
 * @param title Title content of the app bar
 * @param actions Actions shown as icon buttons at the end of the app bar
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DRTabAppBar(
    title: @Composable () -> Unit,
    actions: List<DRAppBar.Action>,
    modifier: Modifier = Modifier,
) {
    // Because of the 'visible' padding in Compose TopAppBar implementation, we need to remove the
    // visible paddings of an IconButton in the content
    val visiblePadding = 12.dp
    // Example: 16dp screen padding minus 12dp gives a 4dp start offset. Screen padding below 12dp
    // would go negative, so it is clamped to zero below.
    val displacement = horizontalPaddingDp - visiblePadding
    TopAppBar(
        modifier = modifier.padding(start = displacement.coerceAtLeast(0.dp)),
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = Color.Transparent,
            scrolledContainerColor = Color.Transparent,
            navigationIconContentColor = Color.Unspecified,
            titleContentColor = DRTheme.colors.text.primary,
            actionIconContentColor = DRTheme.colors.icon.primary,
        ),
        title = title,
        actions = {
            for (action in actions) {
                // A 48dp button around a 24dp icon leaves 12dp on each side, the same inset
                // subtracted as visiblePadding.
                DRIconButton(
                    onClick = action.onClick,
                    modifier = Modifier.size(48.dp),
                ) {
                    Icon(
                        painter = painterResource(id = action.icon),
                        contentDescription = action.contentDescription,
                        modifier = Modifier.size(24.dp),
                    )
                }
            }
        },
    )
}
