/*
 * Draws one feed row in Compose. The public overload that takes a ListItem collects that item's
 * flows into a plain ListItemSimple snapshot. The ListItemSimple overload wraps the row in a swipe
 * box that can only be swiped end to start, with a delete label behind it. The private inner
 * composable lays out the image, the text stack, an optional progress bar and one trailing
 * control. For accessibility, the outer layer merges descendants and sets one spoken description,
 * and the row's click handler owns the toggle state.
 */
package dk.dr.radio.ui.page.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SwipeToDismissBox
import androidx.compose.material3.SwipeToDismissBoxState
import androidx.compose.material3.SwipeToDismissBoxValue
import androidx.compose.material3.Text
import androidx.compose.material3.rememberSwipeToDismissBoxState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import dk.dr.radio.R
import dk.dr.radio.core.theme.DRTheme
import dk.dr.radio.core.theme.bold
import dk.dr.radio.core.theme.semiBold
import dk.dr.radio.core.ui.compose.DRSwitch
import dk.dr.radio.core.ui.compose.SpotAsyncImage
import dk.dr.radio.extension.isTalkbackEnabled
import dk.dr.radio.ui.component.compose.Badge
import dk.dr.radio.ui.component.compose.BadgeSize
import dk.dr.radio.ui.component.compose.DRLinearProgressIndicator
import dk.dr.radio.ui.component.compose.MoreButton
import dk.dr.radio.ui.component.compose.createMetadataString
import dk.dr.radio.ui.component.compose.utils.TextWithImage
import dk.dr.radio.ui.component.compose.utils.asText
import dk.dr.radio.ui.component.compose.utils.horizontalPadding
import dk.dr.radio.ui.component.compose.utils.isTablet
import dk.dr.radio.ui.component.model.ActionButton
import dk.dr.radio.ui.component.model.ActionType
import dk.dr.radio.ui.episode.ui.ActionButton
import dk.dr.radio.ui.page.model.ListItem
import dk.dr.radio.ui.page.model.ListItemSimple
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filter

/**
 * Builds the row body from a ListItemSimple snapshot. The only state it keeps is the local toggle
 * value, which is seeded from simple.isToggled.
 */
@Composable
private fun FeedItemListItemSimple(
    simple: ListItemSimple,
    position: Int,
    modifier: Modifier = Modifier,
) {
    // isChecked is a nullable Boolean, and null means the row has no switch. Keying remember on
    // simple.isToggled throws away local flips whenever the caller passes a new value.
    var isChecked by remember(simple.isToggled) {
        mutableStateOf(simple.isToggled)
    }

    // Starts as false until the flow emits, so the long click stays disabled at first. It is only
    // wired up while TalkBack is on.
    val isTalkbackEnabled by LocalContext.current.isTalkbackEnabled.collectAsStateWithLifecycle(initialValue = false)

    // The true and false labels describe the toggle action. Rows without a toggle (null) fall back
    // to the item's own click label.
    val actionLabel = when (isChecked) {
        true -> stringResource(R.string.accessibility_push_notification_state_click_label_checked)
        false -> stringResource(R.string.accessibility_push_notification_state_click_label_unchecked)
        null -> simple.clickAccessibilityLabel.asText()
    }

    // On click, simple.onClick(position) runs first and then the toggle flips. For example,
    // isChecked = true becomes false, and onCheckedChange(false) gets the new value. The caller's
    // modifier comes after the clickable, so its padding and background sit inside the click area.
    val clickModifier = Modifier.combinedClickable(
        onClickLabel = actionLabel,
        onLongClickLabel = simple.longClickAccessibilityLabel?.asText(),
        onLongClick = if (isTalkbackEnabled) simple.onLongClick else null,
        onClick = {
            simple.onClick(position)
            isChecked?.let {
                isChecked = !it
                simple.onCheckedChange?.invoke(!it)
            }
        }
    ).then(modifier)

    // Also used for the subtitle indent, so changing it moves the subtitle too.
    val imageSize = 65.dp

    Column(
        modifier = clickModifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The text column inside this row clears its semantics, so TalkBack reads only the merged
        // description set by the caller instead of each Text.
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // Image
            SpotAsyncImage(
                image = simple.image,
                size = imageSize,
                modifier = Modifier.size(imageSize)
            )

            // Text
            Column(
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .padding(start = 12.dp, end = 16.dp)
                    .weight(1f)
                    .clearAndSetSemantics {},
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                simple.badge?.let {
                    Badge(
                        model = it,
                        size = BadgeSize.Small,
                        modifier = Modifier.padding(bottom = 2.dp),
                    )
                }

                // Shown only when the supertitle is non-null and not empty. A null supertitle
                // yields null, which is not equal to false.
                if (simple.supertitle?.isEmpty == false) {
                    Text(
                        text = simple.supertitle.asText(),
                        color = DRTheme.colors.text.secondary,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        style = DRTheme.typography.header.XXS,
                    )
                }

                Text(
                    text = simple.title.asText(),
                    style = DRTheme.typography.header.XXS.semiBold,
                    color = DRTheme.colors.text.primary,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )

                // The metadata line gets a leading video icon when hasVideo is set and a trailing
                // check icon when hasBeenPlayed is set. Either icon may be absent.
                createMetadataString(simple.metadata.asText()).let {
                    val videoResource =
                        if (simple.hasVideo) painterResource(R.drawable.ic_video) else null
                    val playedResource =
                        if (simple.hasBeenPlayed) painterResource(R.drawable.ic_check_circle) else null

                    TextWithImage(
                        text = it,
                        color = DRTheme.colors.text.label.primary,
                        leadingImage = videoResource,
                        trailingImage = playedResource,
                        imageSize = 16.dp,
                        iconColor = DRTheme.colors.icon.pressed.primary,
                        modifier = Modifier.padding(top = 4.dp)
                            .heightIn(min = 16.dp)
                            .wrapContentHeight(),
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        style = DRTheme.typography.metadata
                    )
                }

                // A null progress or a progress of 0 hides the bar. On tablets the bar has a fixed
                // width of 229dp, and elsewhere it fills the text column.
                if (simple.progress != null && simple.progress > 0f) {
                    val progressModifier = (if (isTablet()) Modifier.width(229.dp) else Modifier.fillMaxWidth())
                        .then(Modifier.padding(top = 8.dp))
                        .height(2.dp)

                    DRLinearProgressIndicator(
                        progress = { simple.progress },
                        modifier = progressModifier
                    )
                }
            }

            when {
                // Only the first matching branch renders, in this order: switch, then follow
                // button, then more button, then a 24dp spacer. The switch gets a null
                // onCheckedChange because toggling is handled by the row click above.
                isChecked != null -> {
                    DRSwitch(
                        checked = isChecked!!,
                        onCheckedChange = null,
                        modifier = Modifier.align(Alignment.CenterVertically),
                    )
                }

                // The follow button and the more button both call onSecondaryClick.
                simple.isFollowing != null -> {
                    ActionButton(
                        actionButton = ActionButton(
                            type = ActionType.FOLLOW,
                            checked = simple.isFollowing,
                            simpleAction = simple.onSecondaryClick
                        ), modifier = Modifier.align(Alignment.CenterVertically)
                    )
                }

                // Reached only when the row has no toggle and no follow state.
                simple.showMoreButton -> {
                    MoreButton(
                        onClick = simple.onSecondaryClick,
                        modifier = Modifier.align(Alignment.CenterVertically)
                    )
                }

                else -> {
                    // Keeps a 24dp gap at the end, so the weighted text column lines up with rows
                    // that have a trailing control.
                    Spacer(Modifier.size(24.dp).align(Alignment.CenterVertically))
                }
            }
        }

        // Placed below the image row. The start padding of imageSize + 12dp (65 + 12 = 77dp) lines
        // it up with the text column.
        if (simple.subtitle?.isEmpty == false) {
            Text(
                text = simple.subtitle.asText(),
                modifier = Modifier.padding(start = imageSize + 12.dp, top = 8.dp),
                color = DRTheme.colors.text.label.primary,
                style = DRTheme.typography.metadata
            )
        }
    }
}

/**
 * Shown behind the row while it is swiped.
 */
@Composable
private fun DeleteBackground(modifier: Modifier = Modifier) {
    // The label is aligned to CenterEnd because the row is only revealed by swiping from the end
    // toward the start.
    Box(
        modifier = modifier.background(DRTheme.colors.surface.button.pressed),
        contentAlignment = Alignment.TopStart,
    ) {
        Text(
            text = stringResource(R.string.search_item_delete_label),
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .horizontalPadding()
                .padding(vertical = 16.dp),
            style = DRTheme.typography.header.XXXS.bold,
            color = DRTheme.colors.text.button.primary
        )
    }
}


/**
 * Adapter from ListItem to ListItemSimple that forwards every other argument unchanged.
 */
@Composable
fun FeedItemListItem(
    item: ListItem,
    position: Int,
    modifier: Modifier = Modifier,
    onDelete: ((String) -> Unit)? = null,
    backgroundColor: Color = DRTheme.colors.background.primary,
    swipeToDismissBoxState: SwipeToDismissBoxState = rememberSwipeToDismissBoxState(
        positionalThreshold = FeedItemListItemDefaults.positionalThreshold
    )
) {
    // Each flow is read with collectAsStateWithLifecycle, so any emission recomposes this row with
    // a fresh snapshot. If the optional flows are absent, hasBeenPlayed falls back to false, while
    // progress and isFollowing stay null and hide their UI.
    FeedItemListItem(
        item = ListItemSimple(
            id = item.id,
            title = item.title,
            metadata = item.metadata.collectAsStateWithLifecycle().value,
            hasBeenPlayed = item.hasBeenPlayed?.collectAsStateWithLifecycle()?.value ?: false,
            hasVideo = item.hasVideo,
            supertitle = item.supertitle,
            subtitle = item.subtitle,
            badge = item.badge,
            progress = item.progress?.collectAsStateWithLifecycle()?.value,
            image = item.image,
            isFollowing = item.isFollowing?.collectAsStateWithLifecycle()?.value,
            showMoreButton = item.showMoreButton,
            isToggled = item.isToggled,
            contentDescription = item.contentDescription.collectAsStateWithLifecycle().value,
            clickAccessibilityLabel = item.clickAccessibilityLabel,
            longClickAccessibilityLabel = item.longClickAccessibilityLabel,
            onClick = item.onClick,
            onSecondaryClick = item.onSecondaryClick,
            onLongClick = item.onLongClick,
            onCheckedChange = item.onCheckedChange,
        ),
        modifier = modifier,
        backgroundColor = backgroundColor,
        position = position,
        swipeToDismissBoxState = swipeToDismissBoxState,
        onDelete = onDelete
    )
}

/**
 * Adds swipe-to-delete around the row and builds the merged accessibility description.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FeedItemListItem(
    item: ListItemSimple,
    position: Int,
    modifier: Modifier = Modifier,
    onDelete: ((String) -> Unit)? = null,
    backgroundColor: Color = DRTheme.colors.background.primary,
    swipeToDismissBoxState: SwipeToDismissBoxState = rememberSwipeToDismissBoxState(
        positionalThreshold = FeedItemListItemDefaults.positionalThreshold
    )
) {

    // Keyed only on the swipe state, so item and onDelete inside it are the values captured when
    // the effect started. A state that is handed in already dismissed is reset to Settled before
    // listening begins.
    LaunchedEffect(swipeToDismissBoxState) {
        if (swipeToDismissBoxState.currentValue != SwipeToDismissBoxValue.Settled) {
            swipeToDismissBoxState.reset()
        }

        // Skip the current value and only react to later swipes to the start
        snapshotFlow { swipeToDismissBoxState.currentValue }
            .drop(1)
            .filter { it == SwipeToDismissBoxValue.EndToStart }
            .collect {
                // Fires once for each transition into EndToStart, passing the item's id.
                onDelete?.invoke(item.id)
            }
    }

    // Passing no onDelete turns off swipe gestures entirely. Swiping from start to end is always
    // disabled.
    SwipeToDismissBox(
        state = swipeToDismissBoxState,
        modifier = modifier,
        backgroundContent = { DeleteBackground() },
        enableDismissFromStartToEnd = false,
        gesturesEnabled = onDelete != null
    ) {
        val contentDescription = item.contentDescription.asText()
        // Rows without a toggle contribute an empty string, so the description is just the item's
        // own text.
        val checkedStateDescription = when (val isChecked = item.isToggled) {
            null -> ""
            else ->
                stringResource(
                    if (isChecked) R.string.accessibility_push_notification_state_checked
                    else R.string.accessibility_push_notification_state_unchecked
                )
        }

        // This modifier is passed into the row body and applied after its clickable.
        // mergeDescendants makes the whole row one accessibility node.
        val itemModifier = Modifier
            .background(backgroundColor)
            .horizontalPadding()
            .padding(vertical = 16.dp)
            .semantics(mergeDescendants = true) {
                // The two strings are joined with no separator. For example, a toggled row reads
                // its description followed straight away by the checked-state string.
                this.contentDescription = contentDescription + checkedStateDescription
            }

        FeedItemListItemSimple(simple = item, position = position, modifier = itemModifier)
    }
}
