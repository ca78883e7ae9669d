/*
 * Shows a teaser video layered over a caller-supplied cover image, fading the video in over 300 ms
 * once the presentation state stops covering the surface. A mute toggle sits in the bottom-end
 * corner with padding chosen by VideoTeaserType, and appears only while the video layer is at
 * least partly visible. Taps are reported through onMuteClick, while the local muted flag follows
 * the player's volume through a listener, and the screen is kept on while sound plays.
 */
package dk.dr.radio.ui.page.ui

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.media3.common.Player
import androidx.media3.common.listen
import androidx.media3.ui.compose.state.PresentationState
import androidx.media3.ui.compose.state.rememberPresentationState

import dk.dr.radio.R
import dk.dr.radio.core.theme.DRTheme
import dk.dr.radio.core.ui.compose.DRIconButton
import dk.dr.radio.ui.component.compose.utils.keepScreenOn
import dk.dr.radio.ui.page.ui.VideoTeaserType.DEFAULT
import dk.dr.radio.ui.page.ui.VideoTeaserType.HERO
import dk.dr.radio.ui.page.ui.VideoTeaserType.HERO_TABLET
import dk.dr.radio.ui.player.ui.VideoPlayer

@Composable
fun VideoTeaser(
  player: Player?,
  width: Dp,
  height: Dp,
  onMuteClick: ((Boolean) -> Unit)?,
  modifier: Modifier = Modifier,
  type: VideoTeaserType? = DEFAULT,
  onGloballyPositioned: (LayoutCoordinates) -> Unit = {},
  state: PresentationState? = if (player == null) null else rememberPresentationState(player),
  imageCover: @Composable () -> Unit,
) {
  Box(modifier, Alignment.TopStart) {
    imageCover()

    // The target is 1 once the presentation state no longer needs its cover, or in a preview that
    // has a player, and 0 otherwise, so the cover image shows until a frame is ready.
    val transitionAlpha by animateFloatAsState(
      if ((state != null && !state.coverSurface) || (LocalInspectionMode.current && player != null)) 1f else 0f,
      tween(300),
    )

    // Both values are required, and the default state is null whenever player is null, so with no
    // player only the cover is drawn.
    if (player != null && state != null) {
      // Keyed on player, so a new player re-reads its own volume; a volume of exactly 0 counts as
      // muted.
      var isMuted by remember(player) { mutableStateOf(player.volume == 0f) }
      LaunchedEffect(player) {
        // Rechecking on the first rendered frame as well as on volume changes picks up a volume
        // that was set before playback began.
        player.listen { events ->
          if (events.containsAny(Player.EVENT_VOLUME_CHANGED, Player.EVENT_RENDERED_FIRST_FRAME)) {
            isMuted = player.volume == 0f
          }
        }
      }

      Box(
        Modifier
          .graphicsLayer { alpha = transitionAlpha }
          .keepScreenOn(!isMuted),
        Alignment.TopStart,
      ) {
        VideoPlayer(
          player = player,
          modifier = Modifier.size(width, height),
          state = state,
          backgroundColor = DRTheme.colors.background.primary,
        )

        if (transitionAlpha > 0) {
          DRIconButton(
            onClick = { onMuteClick?.invoke(!isMuted) },
            modifier = Modifier
              .then(
                when (type) {
                  // A null type falls through to the else padding, the same as DEFAULT.
                  HERO -> Modifier.padding(end = 18.dp, bottom = 12.dp)
                  HERO_TABLET -> Modifier.padding(end = 4.dp, bottom = 12.dp)
                  else -> Modifier.padding(end = 4.dp, bottom = 4.dp)
                }
              )
              .size(48.dp)
              .align(Alignment.BottomEnd)
              .onGloballyPositioned(onGloballyPositioned),
          ) {
            // The description names what the tap will do, which is the opposite of the state the
            // icon shows.
            Icon(
              painterResource(if (isMuted) R.drawable.ic_muted else R.drawable.ic_unmuted),
              if (isMuted) stringResource(R.string.accessibility_video_teaser_unmute) else stringResource(R.string.accessibility_video_teaser_mute),
              Modifier.size(24.dp),
              DRTheme.colors.icon.button.primary,
            )
          }
        }
      }
    }
  }
}
