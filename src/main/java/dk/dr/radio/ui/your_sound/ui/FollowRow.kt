/*
 * Renders a header, then a horizontal row of followed items with a trailing discover button. Each
 * item is a square image that gets a small dot in its top-right corner when it has a new episode.
 * FollowRow shows a centered loading indicator while the list is null. It animates the row back to
 * the first item whenever the set or order of item ids changes. FollowItem draws its image into an
 * offscreen layer so that a cleared circle can cut a transparent ring behind the dot.
 */
package dk.dr.radio.ui.your_sound.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp

import dk.dr.radio.R
import dk.dr.radio.core.theme.DRTheme
import dk.dr.radio.core.ui.compose.SpotAsyncImage
import dk.dr.radio.ui.component.compose.LoadingItem
import dk.dr.radio.ui.component.compose.utils.asText
import dk.dr.radio.ui.component.compose.utils.horizontalPaddingValues
import dk.dr.radio.ui.page.ui.FeedItemTitle
import dk.dr.radio.ui.your_sound.model.FollowItem

/**
 * Shared by the images, the discover button and the loading box; the dot position in FollowItem is
 * also derived from it.
 */
private val itemSize = 70.dp

@Composable
internal fun FollowItem(item: FollowItem, onClick: () -> Unit, modifier: Modifier = Modifier) {
    val contentDescription = item.contentDescription.asText()
    val dotSize = 7.dp
    Box(
        modifier = modifier
            .semantics { this.contentDescription = contentDescription }
            .clickable(
                onClickLabel = item.onClickLabel.asText(),
                role = Role.Button,
                onClick = onClick
            ),
        contentAlignment = Alignment.TopStart
    ) {
        // Offscreen compositing makes BlendMode.Clear erase only this layer's pixels, so the ring
        // shows what is behind the item rather than painting black.
        Box(modifier = Modifier
            .graphicsLayer { compositingStrategy = CompositingStrategy.Offscreen }
            .drawWithCache {
                onDrawWithContent {
                    drawContent()
                    // Cut a transparent ring around the new-episode dot
                    if (item.hasNewEpisode) {
                        // The radius is (2dp + 7dp) / 2 = 4.5dp against the dot's 3.5dp, leaving a
                        // 1dp transparent gap. The center (itemSize - 1dp, 2dp) = (69dp, 2dp)
                        // matches the dot's center.
                        drawCircle(
                            Color.Black,
                            radius = (2.dp + dotSize).toPx() / 2f,
                            center = Offset((itemSize - 1.dp).toPx(), 2.dp.toPx()),
                            blendMode = BlendMode.Clear
                        )
                    }
                }
            }) {
            SpotAsyncImage(item.image, itemSize, Modifier.size(itemSize))
        }
        if (item.hasNewEpisode) {
            // The offset sets the dot's top-left corner, so subtracting half the dot size centers
            // it. For example, 70 - 1 - 3.5 = 65.5dp and 2 - 3.5 = -1.5dp put its center at (69dp,
            // 2dp), partly outside the image.
            Box(modifier = Modifier
                .offset(x = itemSize - 1.dp - dotSize/2, y = 2.dp - dotSize/2)
                .clip(CircleShape)
                .size(dotSize)
                .background(DRTheme.colors.icon.pressed.primary)
            )
        }
    }
}

@Composable
fun FollowRow(
    list: List<FollowItem>?,
    onTitleClick: () -> Unit,
    onDiscoverClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    Column(modifier = modifier) {
        FeedItemTitle(
            stringResource(R.string.your_sound_follow_header),
            onClick = onTitleClick
        )
        // Only the id lists are compared, so changes to other item fields don't scroll the row.
        val state = rememberLazyListState()
        // Scroll back to the start when the list changes
        val ids = list?.map { it.id }
        // The state is seeded with the first ids, so the effect's initial run finds them equal and
        // does not scroll. A change from null to a loaded list does count as a change and scrolls
        // to the start.
        val prevIds = remember { mutableStateOf(ids) }
        LaunchedEffect(ids) {
            if (prevIds.value != ids) {
                state.animateScrollToItem(0)
                prevIds.value = ids
            }
        }
        if (list != null) {
            LazyRow(
                state = state,
                contentPadding = horizontalPaddingValues,
                horizontalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                // Keying by id lets animateItem animate moves. Ids must be unique within the list,
                // because LazyRow rejects a key that is used twice.
                items(list, key = { it.id }) { item ->
                    FollowItem(item, item.onClick, Modifier.animateItem())
                }
                // Added after every followed item, so the discover button is always last,
                // including when the list is empty.
                item(key = "discover_button") {
                    DiscoverButton(onDiscoverClick)
                }
            }
        } else {
            // Only a null list shows the loading box; an empty list shows just the discover
            // button.
            Box(
                modifier = Modifier
                    .size(itemSize)
                    .align(Alignment.CenterHorizontally)
            ) {
                LoadingItem(Modifier.align(Alignment.Center))
            }
        }
    }
}

@Composable
private fun DiscoverButton(onClick: () -> Unit, modifier: Modifier = Modifier) {
    // The label is set on the whole box through semantics, which is why the icon itself passes a
    // null description.
    val contentDescription = stringResource(R.string.menu_explore_title)
    Box(
        modifier = modifier
            .size(itemSize)
            .clip(RoundedCornerShape(4.dp))
            .background(DRTheme.colors.identity.surface.primary)
            .semantics { this.contentDescription = contentDescription }
            .clickable(role = Role.Button, onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        Icon(
            painterResource(R.drawable.ic_plus_24dp),
            contentDescription = null,
            tint = DRTheme.colors.identity.icon.primary
        )
    }
}
