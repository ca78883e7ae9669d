/*
 * Builds a hero card for a feed. On tablets, a background image or video teaser at full width and
 * 16:9 height sits on item.backgroundGradient, and a content panel overlaps its bottom edge; on
 * phones only the panel is shown. The whole card shows screen readers one content description.
 * When both a video teaser and a player exist, it also offers a custom mute or unmute action that
 * passes the wanted muted state to the callback. The panel holds a badge and metadata row, then a
 * title and subtitle over invisible placeholders that keep a fixed minimum height, plus a square
 * image lifted above the panel's top edge with an optional countdown.
 */
package dk.dr.radio.ui.page.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.CustomAccessibilityAction
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.customActions
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.media3.common.Player
import dk.dr.radio.R
import dk.dr.radio.core.theme.DRTheme
import dk.dr.radio.core.theme.semiBold
import dk.dr.radio.core.ui.compose.SpotAsyncImage
import dk.dr.radio.core.ui.model.BadgeItemViewModel
import dk.dr.radio.resource.drawable
import dk.dr.radio.ui.component.compose.Badge
import dk.dr.radio.ui.component.compose.BadgeSize
import dk.dr.radio.ui.component.compose.Countdown
import dk.dr.radio.ui.component.compose.createMetadataString
import dk.dr.radio.ui.component.compose.utils.asText
import dk.dr.radio.ui.component.compose.utils.drawHeroBackgroundGradient
import dk.dr.radio.ui.component.compose.utils.horizontalPadding
import dk.dr.radio.ui.component.compose.utils.isTablet
import dk.dr.radio.ui.component.compose.utils.TextWithImage
import dk.dr.radio.ui.component.compose.utils.withHyphenation
import dk.dr.radio.ui.page.model.HeroItem

@Composable
fun FeedItemHeroItem(
    item: HeroItem,
    modifier: Modifier = Modifier,
    player: Player? = null,
    onVideoTeaserMuteButtonPress: ((Boolean) -> Unit)? = null,
) {
    // One check picks the minimum height, whether the background gradient and image are drawn, and
    // the panel's padding.
    val isTablet = isTablet()
    val contentDescription = item.contentDescription.asText()
    // Tablets get a 400.dp minimum height and the gradient but no width fill; phones get 200.dp
    // and fill the width.
    val container =
        if (isTablet) modifier.heightIn(min = 400.dp).drawHeroBackgroundGradient(item.backgroundGradient)
        else modifier.heightIn(min = 200.dp).fillMaxWidth()
    // The action exists only when the item has a teaser URL and a player is passed; otherwise it
    // is null, and listOfNotNull below drops it from the custom actions.
    val muteToggleAction =
        if (item.videoTeaserUrl != null && player != null) {
            val volume = player.volume
            // Only a volume of exactly 0f counts as muted; any other level, such as 0.5f, gets the
            // "mute" label.
            val isMuted = volume == 0f
            val label =
                stringResource(
                    if (isMuted) R.string.accessibility_video_teaser_unmute
                    else R.string.accessibility_video_teaser_mute
                )
            // Remembering on isMuted and the callback keeps the same lambda instance across
            // recompositions while neither changes.
            val onClick =
                remember(isMuted, onVideoTeaserMuteButtonPress) {
                    fun(): Boolean {
                        // Passes the requested new state: if the player is muted now, the callback
                        // gets false (unmute). It returns true as handled even when no callback
                        // was given.
                        onVideoTeaserMuteButtonPress?.invoke(!isMuted)
                        return true
                    }
                }
            CustomAccessibilityAction(label = label, action = onClick)
        } else {
            null
        }

    val clearAndSetSemantics: SemanticsPropertyReceiver.() -> Unit =
        remember(contentDescription, muteToggleAction) {
            fun SemanticsPropertyReceiver.() {
                this.contentDescription = contentDescription
                customActions = listOfNotNull(muteToggleAction)
            }
        }

    // clearAndSetSemantics drops the semantics of every child (badge, texts, image, countdown), so
    // screen readers see only the description and the action set above.
    BoxWithConstraints(container.clearAndSetSemantics(clearAndSetSemantics)) {
        // Height for a 16:9 image at the card's full width, e.g. maxWidth 800.dp gives 450.dp.
        val imageHeight = maxWidth * 9 / 16f
        if (isTablet) {
            HeroBackgroundImage(
                imageId = item.backgroundImage?.id,
                height = imageHeight,
                width = maxWidth,
                player = player,
                onToggleMuteTeaser = onVideoTeaserMuteButtonPress,
            )
        }
        // On tablets the panel's top padding is imageHeight minus 16.dp, so it covers the image's
        // last 16.dp (450.dp image gives 434.dp). On phones it starts at the top.
        Box(
            modifier =
                Modifier.then(
                        if (isTablet)
                            // Margin on the sides and bottom
                            Modifier.padding(start = 16.dp, end = 16.dp, bottom = 16.dp)
                                // Top margin so the background starts just above the bottom of the
                                // teaser image
                                .padding(top = imageHeight - 16.dp)
                        else Modifier
                    )
                    .background(DRTheme.colors.background.primary),
            contentAlignment = Alignment.TopStart,
        ) {
            // The 60.dp top padding leaves room for the part of the square image that hangs into
            // the panel.
            Column(
                modifier =
                    Modifier.fillMaxSize()
                        .padding(top = 60.dp, bottom = 16.dp)
                        .horizontalPadding(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
                    item.badge?.let {
                        HeroBadge(it)
                    }
                    // With no badge, a HeroBadge(null) is drawn in the same Box, behind the
                    // metadata text, not beside it, so the text still starts at the row's start.
                    Box(modifier = Modifier, contentAlignment = Alignment.CenterStart) {
                        // Placeholder badge when the item has none
                        if (item.badge == null) {
                            HeroBadge(null)
                        }

                        // The video icon is shown only when hasVideo is true. The metadata stays
                        // on one line and is cut off with an ellipsis.
                        TextWithImage(
                            createMetadataString(item.metadata.asText()),
                            Modifier.heightIn(min = 16.dp).wrapContentHeight(),
                            if (item.hasVideo) painterResource(R.drawable.ic_video) else null,
                            imageSize = 16.dp,
                            color = DRTheme.colors.text.label.primary,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = DRTheme.typography.metadata,
                        )
                    }
                }
                Spacer(Modifier.height(3.dp))
                // Both Columns are stacked in one Box, so its height is the taller of the two.
                // That is at least two title lines, 8.dp and three body lines, so short or missing
                // text does not shrink the card.
                Box(contentAlignment = Alignment.TopStart) {
                    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                        Text(
                            text = item.title.asText(),
                            color = DRTheme.colors.text.primary,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 2,
                            style = DRTheme.typography.header.S.semiBold,
                        )
                        // When the subtitle or its text is null, both the subtitle and its 8.dp
                        // spacer are skipped. The placeholder column below still reserves their
                        // space.
                        item.subtitle?.asText()?.let {
                            Spacer(Modifier.height(8.dp))
                            Text(
                                text = it,
                                color = DRTheme.colors.text.secondary,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 3,
                                minLines = 2,
                                style = DRTheme.typography.body.S.withHyphenation(),
                            )
                        }
                    }
                    // Invisible placeholders reserving the minimum height of title and subtitle
                    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                        // A single space with minLines sets the height of each text style without
                        // drawing anything visible.
                        Text(
                            text = " ",
                            minLines = 2,
                            style = DRTheme.typography.header.S.semiBold,
                        )
                        Spacer(Modifier.height(8.dp))
                        Text(
                            text = " ",
                            minLines = 3,
                            style = DRTheme.typography.body.S,
                        )
                    }
                }
            }
            // The large 120.dp size is used only when enlarge is true and there is no video
            // teaser. A null image or a null enlarge flag gives 60.dp.
            val imageSize =
                if (item.image?.enlarge == true && item.videoTeaserUrl == null) 120.dp else 60.dp
            // Lifts the image by its size minus 40.dp (60.dp gives -20.dp, 120.dp gives -80.dp),
            // so it juts above the panel's top edge while staying 16.dp from its start.
            Box(modifier = Modifier.padding(start = 16.dp).offset(y = -(imageSize - 40.dp)), contentAlignment = Alignment.BottomStart) {
                SpotAsyncImage(
                    image = item.image,
                    size = imageSize,
                    modifier = Modifier.size(imageSize),
                    fallbackImage = drawable(R.drawable.fallback_event_square),
                )
                // The start time is passed as the countdown's end epoch, so the countdown runs
                // until the item starts. With no start time, no countdown is shown.
                item.startTime?.let { startTime ->
                    Countdown(
                        endTimeEpoch = startTime.toLong(),
                        slug = item.channelSlug,
                    )
                }
            }
        }
    }
}

/**
 * Fixes the hero's badge at the small size for both real badges and the null placeholder.
 */
@Composable
private fun HeroBadge(model: BadgeItemViewModel?, modifier: Modifier = Modifier) {
    Badge(model = model, size = BadgeSize.Small, modifier = modifier)
}
