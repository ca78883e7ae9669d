/*
 * Compose pieces for the player: a title block with an optional supertitle, a subtitle row with an
 * optional note icon, and the mini player's artwork, which picks between video and a cover image.
 * None of them holds state of its own. Callers pass strings, flags, a callback and the player, and
 * each composable only decides what to draw from them. Both text composables use the sheet's
 * primary text colour.
 */
package dk.dr.radio.ui.player.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.media3.common.Player
import dk.dr.radio.R
import dk.dr.radio.core.theme.DRTheme
import dk.dr.radio.core.theme.semiBold
import dk.dr.radio.core.ui.compose.SpotAsyncImage
import dk.dr.radio.ui.player.model.MiniPlayerUiState
import dk.dr.radio.ui.player.ui.PlayerSheetConstants.PLAYER_HORIZONTAL_PADDING

/**
 * Title block of the player: an optional supertitle (the series, tappable when the on-demand item
 * has a series) above the title, which scrolls in a marquee when it does not fit.
 */
@Composable
fun NowPlayingText(
    superTitle: String?,
    title: String?,
    hasSeries: Boolean,
    isOnDemand: Boolean,
    onSeriesClick: () -> Unit,
    modifier: Modifier = Modifier,
    horizontalPadding: Dp = PLAYER_HORIZONTAL_PADDING,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // A null or empty supertitle leaves out the row entirely, so the title moves to the top
        // instead of sitting under a blank line.
        if (!superTitle.isNullOrEmpty()) {
            // Both flags must hold. For example, a live item with a series (hasSeries true,
            // isOnDemand false) shows the supertitle, but the supertitle ignores taps.
            val seriesClickable = hasSeries && isOnDemand
            // Padding comes before clickable in the modifier chain, so the horizontal inset lies
            // outside the touch target. Role.Button tells accessibility services that the text
            // acts as a button.
            Text(
                text = superTitle,
                color = DRTheme.colors.text.sheet.primary,
                style = DRTheme.typography.header.XXS,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                modifier = Modifier
                    .padding(horizontal = horizontalPadding)
                    .then(
                        if (seriesClickable) Modifier.clickable(
                            role = Role.Button,
                            onClick = onSeriesClick,
                        ) else Modifier
                    ),
            )
        }
        // A null title becomes an empty string, so the line still takes its height. The marquee
        // modifier gets the same horizontalPadding as the supertitle, so both lines start at the
        // same inset.
        Text(
            text = title.orEmpty(),
            color = DRTheme.colors.text.sheet.primary,
            style = DRTheme.typography.header.M.semiBold,
            maxLines = 1,
            modifier = Modifier.playerMarquee(horizontalPadding),
        )
    }
}

/**
 * One-line subtitle under the scrub bar; a song (the current music index point) gets a note icon
 * in front.
 */
@Composable
fun NowPlayingSubtitle(
    subtitle: String,
    isSong: Boolean,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (isSong) {
            // The icon has a null content description, so a screen reader reads only the subtitle.
            // The 4.dp end padding sets it apart from the 16.dp-high text line.
            Icon(
                painter = painterResource(R.drawable.ic_music),
                contentDescription = null,
                tint = DRTheme.colors.icon.sheet.primary,
                modifier = Modifier.padding(end = 4.dp).size(16.dp),
            )
        }
        // No overflow is given, so a subtitle too long for its one line is clipped with the
        // default TextOverflow.Clip rather than ellipsized.
        Text(
            text = subtitle,
            color = DRTheme.colors.text.sheet.primary,
            style = DRTheme.typography.body.S,
            maxLines = 1,
        )
    }
}

/**
 * The mini player's 16:9 video when video is shown and a player exists, otherwise the square
 * cover image.
 */
@Composable
internal fun MiniPlayerArtwork(
    showVideo: Boolean,
    player: Player?,
    state: MiniPlayerUiState,
    modifier: Modifier = Modifier,
) {
    // Both conditions are checked, so showVideo with a null player falls back to the cover image
    // and VideoPlayer only ever receives a non-null player.
    if (showVideo && player != null) {
        VideoPlayer(player = player, modifier = modifier)
    } else {
        // The same modifier goes to whichever branch is drawn, so callers place video and image
        // alike. The fallback URI and resource come from the state.
        SpotAsyncImage(
            id = state.imageId,
            size = 56.dp,
            modifier = modifier,
            fallbackImageUri = state.fallbackImageUri,
            fallbackImage = state.fallbackImageRes,
        )
    }
}
