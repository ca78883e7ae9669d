/*
 * Renders one large feed spot as a media area (video teaser over a spot image, with optional
 * badge, progress bar and countdown) and a text block of metadata, supertitle, title and subtitle.
 * FeedItemLargeSpot builds a single clickable modifier with replaced semantics, then picks a
 * tablet layout (image beside text) or a phone layout (image above text). Both layouts hand the
 * same item and player to ImageView and TextColumn. isTablet() is read in several places, so
 * layout, countdown placement and text line limits switch together.
 */
package dk.dr.radio.ui.page.ui

import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.CustomAccessibilityAction
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.customActions
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.media3.common.Player
import dk.dr.radio.R
import dk.dr.radio.core.theme.DRTheme
import dk.dr.radio.core.theme.semiBold
import dk.dr.radio.core.ui.compose.SpotAsyncImage
import dk.dr.radio.extension.isTalkbackEnabled
import dk.dr.radio.ui.component.compose.Badge
import dk.dr.radio.ui.component.compose.BadgeSize
import dk.dr.radio.ui.component.compose.Countdown
import dk.dr.radio.ui.component.compose.DRLinearProgressIndicator
import dk.dr.radio.ui.component.compose.createMetadataString
import dk.dr.radio.ui.component.compose.utils.TextWithImage
import dk.dr.radio.ui.component.compose.utils.asText
import dk.dr.radio.ui.component.compose.utils.horizontalPadding
import dk.dr.radio.ui.component.compose.utils.isTablet
import dk.dr.radio.ui.component.compose.utils.withHyphenation
import dk.dr.radio.ui.page.model.LargeSpot
import dk.dr.radio.ui.page.model.LargeSpotItem

@Composable
internal fun FeedItemLargeSpot(spot: LargeSpot, player: Player?, modifier: Modifier = Modifier) {
    val item = spot.item
    val contentDescription = item.contentDescription.asText()
    // Null when the item has no teaser URL or no player. The label comes from the player's volume
    // at composition time. For example, volume 0f makes isMuted true, so the label is the unmute
    // string and the action calls onToggleMuteTeaser(false). Returning true reports the action as
    // handled.
    val talkbackAction: CustomAccessibilityAction? = item.videoTeaserUrl?.let {
        if(player != null) {
            val isMuted = player.volume == 0f
            val label = stringResource(if(isMuted) R.string.accessibility_video_teaser_unmute else R.string.accessibility_video_teaser_mute)
            CustomAccessibilityAction(label) {
                spot.item.onToggleMuteTeaser?.invoke(!isMuted)
                true
            }
        } else {
            null
        }
    }
    // Starts as false until the TalkBack flow emits, so long click is off on the first frame.
    val isTalkbackEnabled by LocalContext.current.isTalkbackEnabled.collectAsStateWithLifecycle(false)
    // clearAndSetSemantics discards the semantics of every child, so TalkBack reads only this
    // description, the heading flag and the optional mute action. horizontalPadding comes after
    // clickable, so the touch and ripple area includes the padding.
    val semanticsModifier = modifier.combinedClickable(
        onClickLabel = item.clickAccessibilityLabel.asText(),
        onLongClickLabel = item.longClickAccessibilityLabel?.asText(),
        // Long click is only offered while TalkBack is enabled
        onLongClick = if(isTalkbackEnabled) item.onLongClick else null,
        onClick = item.onClick
    ).clearAndSetSemantics {
            this.contentDescription = contentDescription
            customActions = listOfNotNull(talkbackAction)
            this.heading()
    }.horizontalPadding()

    if (isTablet()) {
        Row(modifier = semanticsModifier, horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
            // Tablet height is fixed and the width is derived as 16:9. For example, a 180.dp
            // height gives a 320.dp width.
            val height = FeedItemLargeSpotDefaults.IMAGE_HEIGHT
            val width = height * 16f / 9f
            ImageView(item, width, height, player, Modifier.width(IntrinsicSize.Min))
            Spacer(Modifier.width(16.dp))
            TextColumn(item)
        }
    } else {
        Column(modifier = semanticsModifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            // Phone width is whatever the parent allows, and the height follows 16:9. For example,
            // 360.dp wide gives 202.5.dp high.
            BoxWithConstraints {
                val width = maxWidth
                val height = maxWidth * 9f / 16f
                ImageView(item, width, height, player, Modifier.fillMaxWidth())
            }
            Spacer(Modifier.height(16.dp))
            TextColumn(item)
        }
    }
}

@Composable
private fun ImageView(item: LargeSpotItem, width: Dp, height: Dp, player: Player?, modifier: Modifier = Modifier) {
    // Box children draw in order, so badge, progress bar and countdown sit on top of the teaser or
    // image.
    Box(modifier, contentAlignment = Alignment.TopStart) {
        // The spot image is passed as the teaser's content, sized to the same width and height.
        VideoTeaser(player, width, height, item.onToggleMuteTeaser) {
            SpotAsyncImage(item.image, width, height, Modifier.size(width, height))
        }
        item.badge?.let {
            Badge(it, BadgeSize.Medium, modifier = Modifier.align(Alignment.TopStart).padding(start = 16.dp, top = 16.dp))
        }
        // A null progress counts as 0, so the bar is hidden. When a teaser URL exists, the bar is
        // drawn on the small thumbnail in TextColumn instead.
        if ((item.progress ?: 0f) > 0f && item.videoTeaserUrl == null) {
            DRLinearProgressIndicator({ item.progress ?: 0f }, Modifier.fillMaxWidth().height(2.dp).align(Alignment.BottomCenter))
        }
        if(item.startTime != null) {
            // Copies startTime into a non-null local for Countdown. The surrounding null check
            // guarantees this succeeds.
            val startTime = checkNotNull(item.startTime)
            val channelSlug = item.channelSlug

            // On tablet the countdown is inset 24.dp from the bottom-end corner. On phone it sits
            // bottom-start with horizontal padding and is pushed 10.dp down past the image edge.
            val modifier = if (isTablet()) {
                Modifier.align(Alignment.BottomEnd).padding(end = 24.dp, bottom = 24.dp)
            } else {
                Modifier.align(Alignment.BottomStart).horizontalPadding().offset(y = 10.dp)
            }

            Countdown(startTime, channelSlug, modifier)
        }
    }
}

@Composable
private fun TextColumn(item: LargeSpotItem, modifier: Modifier = Modifier) {
    // The teaser flag controls three things: whether the thumbnail shows, one-line supertitle and
    // title, and 12.dp instead of 4.dp above the subtitle.
    val isVideoTeaser = item.videoTeaserUrl != null
    Column(modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        Row(horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.CenterVertically) {
            if (isVideoTeaser) {
                Box(contentAlignment = Alignment.TopStart) {
                    val imageWidth = 64.dp
                    // A 64.dp square thumbnail that falls back to the large image when smallImage
                    // is null.
                    SpotAsyncImage(item.smallImage ?: item.image, imageWidth, Modifier.size(imageWidth))
                    if ((item.progress ?: 0f) > 0f) {
                        DRLinearProgressIndicator({ item.progress ?: 0f }, Modifier.width(imageWidth).height(2.dp).align(Alignment.BottomCenter))
                    }
                }
            }
            Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                val metadata = createMetadataString(item.metadata.asText())
                // Each icon is only loaded when its flag is set. Otherwise null is passed and
                // TextWithImage gets no painter for that slot.
                val videoPainter = if(item.hasVideo) painterResource(R.drawable.ic_video) else null
                val checkCirclePainter = if(item.hasBeenPlayed) painterResource(R.drawable.ic_check_circle) else null
                TextWithImage(metadata, Modifier.padding(bottom = 2.dp).heightIn(min = 16.dp).wrapContentHeight(), videoPainter, checkCirclePainter,
                    16.dp, DRTheme.colors.text.label.primary,
                    iconColor = DRTheme.colors.icon.pressed.primary, overflow = TextOverflow.Ellipsis, maxLines = 1,
                    style = DRTheme.typography.metadata)
                item.supertitle?.let {
                    // Supertitle and title get one line on tablet or for a teaser, otherwise two,
                    // then ellipsize.
                    Text(it.asText(), overflow = TextOverflow.Ellipsis,
                        color = DRTheme.colors.text.secondary, maxLines = if (isTablet() || isVideoTeaser) 1 else 2,
                        style = DRTheme.typography.body.M.withHyphenation())
                }
                Text(item.title.asText(), overflow = TextOverflow.Ellipsis,
                    color = DRTheme.colors.text.primary, maxLines = if (isTablet() || isVideoTeaser) 1 else 2,
                    style = DRTheme.typography.header.XS.semiBold,
                    modifier = Modifier.semantics { heading() })
            }
        }
        // Sits outside the thumbnail row, so it spans the full column width under the thumbnail.
        // It gets four lines on tablet and three on phone.
        Text(item.subtitle.asText(), overflow = TextOverflow.Ellipsis,
            color = DRTheme.colors.text.secondary, maxLines = if (isTablet()) 4 else 3,
            style = DRTheme.typography.body.S.withHyphenation(),
            modifier = Modifier.padding(top = if(isVideoTeaser) 12.dp else 4.dp))
    }
}
