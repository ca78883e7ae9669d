/*
 * Renders a Media3 player's video inside a 16:9 box that clips its contents. The surface is
 * resized by the chosen content scale against the presentation state's video size. A solid
 * background can be laid over the surface, either when the caller asks for it or while the
 * presentation state says the surface should be covered.
 */
package dk.dr.radio.ui.player.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.media3.common.Player
import androidx.media3.ui.compose.PlayerSurface
import androidx.media3.ui.compose.SURFACE_TYPE_SURFACE_VIEW
import androidx.media3.ui.compose.SURFACE_TYPE_TEXTURE_VIEW
import androidx.media3.ui.compose.modifiers.resizeWithContentScale
import androidx.media3.ui.compose.state.PresentationState
import androidx.media3.ui.compose.state.rememberPresentationState
import dk.dr.radio.core.theme.DRTheme

@Composable
fun VideoPlayer(
    player : Player,
    modifier : Modifier = Modifier,
    state : PresentationState = rememberPresentationState(player),
    showBackground : Boolean = false,
    surfaceType : Int = SURFACE_TYPE_TEXTURE_VIEW,
    scale : ContentScale = ContentScale.Crop,
    backgroundColor : Color = DRTheme.colors.surface.sheet.primary,
) {
    // aspectRatio(16/9f) derives the height from the width, and clipToBounds keeps a Crop-scaled
    // surface from drawing outside the box.
    Box(modifier.aspectRatio(16/9f).clipToBounds()) {
        PlayerSurface(
            player = player,
            modifier = Modifier
                .resizeWithContentScale(scale, state.videoSizeDp)
                .fillMaxSize(),
            surfaceType = if (LocalInspectionMode.current) SURFACE_TYPE_SURFACE_VIEW else surfaceType
        )
        val showCover = when {
            showBackground -> true
            // Outside inspection mode the cover hides the surface while the state asks for it, and
            // in previews it is skipped.
            state.coverSurface -> !LocalInspectionMode.current
            else -> false
        }
        if (showCover) {
            Box(Modifier.matchParentSize().background(backgroundColor))
        }
    }
}
