/*
 * Keeps one shared instance of the player controls' video-fullscreen icon: 24 dp, tinted with the
 * sheet's primary icon color and labelled for accessibility from a string resource.
 */
package dk.dr.radio.ui.player.ui

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import dk.dr.radio.R
import dk.dr.radio.core.theme.DRTheme

@Suppress("ktlint")
internal object ComposableSingletonsPlayerControlScreen {
    //region Bound Composable Lambdas
    private val lambda_1560736695: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.ic_video_fullscreen),
            contentDescription = stringResource(id = R.string.accessibility_player_video_fullscreen),
            modifier = Modifier.size(24.dp),
            tint = DRTheme.colors.icon.sheet.primary
        )
    }

    /**
     * Returns the same lambda on every call, since it is stored once on the object.
     */
    internal fun getLambda_1560736695(): @Composable () -> Unit = lambda_1560736695
    //endregion
}
