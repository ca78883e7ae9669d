/*
 * Keeps single, shared instances of composable lambdas used by the expanded player. Two are handed
 * out through their own getters: a thin slider track in the theme's progress colors, and a
 * video-minimize icon. A third draws ExpandedPlayerScreen full screen on the sheet background, fed
 * with mock player data, mock state and preview events.
 */
package dk.dr.radio.ui.player.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.SliderState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import dk.dr.radio.R
import dk.dr.radio.core.theme.DRTheme

/**
 * Every lambda is a val on an object, so it is built once and each getter call returns that same
 * instance.
 */
@Suppress("ktlint")
@OptIn(ExperimentalMaterial3Api::class)
internal object ComposableSingletonsExpandedPlayerScreen {
    //region Unbound Composable Lambdas
    private val lambda1062191159: @Composable () -> Unit = {
        ExpandedPlayerScreen(
            PlayerMock(),
            mockExpandedPlayerUiState,
            previewPlayerUiEvents(),
            Modifier
                .background(color = DRTheme.colors.surface.sheet.primary)
                .fillMaxSize()
        )
    }
    //endregion

    //region Bound Composable Lambdas
    private val lambda138205400: @Composable (SliderState) -> Unit = { sliderState ->
        SliderDefaults.Track(
            sliderState = sliderState,
            modifier = Modifier.height(3.dp),
            colors = SliderDefaults.colors(
                activeTrackColor = DRTheme.colors.progressBar.secondary,
                inactiveTrackColor = DRTheme.colors.progressBar.primary
            ),
            drawStopIndicator = null,
            thumbTrackGapSize = 0.dp
        )
    }

    /**
     * The track is 3 dp high with no stop indicator and no gap around the thumb. The filled part
     * in the secondary progress color runs straight into the unfilled part in the primary one.
     */
    internal fun getLambda138205400(): @Composable (SliderState) -> Unit = lambda138205400

    private val lambda1132829824: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.ic_video_minimize),
            contentDescription = stringResource(id = R.string.accessibility_player_video_minimize),
            modifier = Modifier.size(24.dp),
            tint = DRTheme.colors.icon.sheet.primary
        )
    }

    internal fun getLambda1132829824(): @Composable () -> Unit = lambda1132829824
    //endregion
}
