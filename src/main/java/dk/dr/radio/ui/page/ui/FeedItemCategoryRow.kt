/*
 * Renders a row of tappable category chips with Jetpack Compose. The public entry point adds
 * heading semantics to the caller's modifier. It then uses the row's isScrollable flag to pick
 * either a horizontally scrolling lazy row or a wrapping flow layout. Both layouts draw every item
 * with the same chip composable, which merges its icon and title into a single accessibility node.
 * The scroll state is hoisted so that a caller can keep the scroll position, but only the lazy row
 * uses it.
 */
package dk.dr.radio.ui.page.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp

import dk.dr.radio.R
import dk.dr.radio.core.theme.DRTheme
import dk.dr.radio.core.ui.compose.SpotAsyncImage
import dk.dr.radio.resource.drawable
import dk.dr.radio.ui.component.compose.utils.asText
import dk.dr.radio.ui.component.compose.utils.horizontalPadding
import dk.dr.radio.ui.component.compose.utils.horizontalPaddingValues
import dk.dr.radio.ui.page.model.CategoryItem
import dk.dr.radio.ui.page.model.CategoryRow

@Composable
internal fun FeedItemCategoryRow(
    spotRow: CategoryRow,
    modifier: Modifier = Modifier,
    state: LazyListState = rememberLazyListState()
) {
    // When the row title is empty, the heading falls back to this localized string; a non-empty
    // title is read out as it stands.
    val accessibilityRowHeading = stringResource(R.string.accessibility_category_row_heading)
    // Semantics are applied before branching, so both layouts carry the same heading node.
    val rowAccessibilityModifier = modifier.semantics {
        contentDescription = spotRow.title.takeIf { it.isNotEmpty() } ?: accessibilityRowHeading
        heading()
    }
    if (spotRow.isScrollable) {
        FeedItemCategorySlimRow(spotRow, state, rowAccessibilityModifier)
    } else {
        FeedItemCategoryFlowRow(spotRow, rowAccessibilityModifier)
    }
}

@Composable
private fun FeedItemCategorySlimRow(row: CategoryRow, state: LazyListState, modifier: Modifier = Modifier) {
    Box(modifier = modifier) {
        // The lazy row uses content padding instead of padding its modifier, so items can scroll
        // into the edge area.
        LazyRow(
            state = state,
            contentPadding = horizontalPaddingValues,
            horizontalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // Keying by slug keeps item identity across list changes; duplicate slugs within one
            // row make LazyRow fail, because keys must be unique.
            items(row.items, key = { item -> item.slug }) { item ->
                FeedItemCategoryItem(item = item)
            }
        }
    }
}

@Composable
private fun FeedItemCategoryFlowRow(row: CategoryRow, modifier: Modifier = Modifier) {
    // The flow layout wraps chips onto new lines with 12dp gaps in both directions. Horizontal
    // padding goes on the container here because this layout does not scroll.
    FlowRow(
        modifier = modifier.horizontalPadding(),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        row.items.forEach { item ->
            FeedItemCategoryItem(item = item)
        }
    }
}

@Composable
private fun FeedItemCategoryItem(item: CategoryItem, modifier: Modifier = Modifier) {
    // The label is resolved outside the modifier chain so that the semantics block receives a
    // plain string.
    val buttonAccessibilityLabel = item.contentDescription.asText()
    // The modifier order matters: clipping comes before the background so the fill is rounded, and
    // clickable comes before padding so the padding is part of the touch target.
    Row(
        modifier = modifier
            .clip(RoundedCornerShape(4.dp))
            .background(DRTheme.colors.identity.surface.primary)
            .clickable(
                onClickLabel = item.clickAccessibilityLabel.asText(),
                onClick = item.onClick
            )
            // Al tekst og indhold, der hører til dette element, er grupperet i én fokuserbar oplevelse
            .clearAndSetSemantics { contentDescription = buttonAccessibilityLabel }
            .padding(start = 8.dp, top = 6.dp, end = 16.dp, bottom = 6.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The property is copied into a local so the null check smart-casts it to a non-null
        // resource id for painterResource.
        val drawableResId = item.drawableResId
        if (drawableResId != null) {
            Icon(
                painter = painterResource(drawableResId),
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = DRTheme.colors.identity.icon.primary
            )
        } else {
            // Without a resource id, the item's image is passed positionally with a 24dp size, the
            // category fallback drawable and the same tint as the icon branch.
            SpotAsyncImage(
                item.image,
                24.dp,
                Modifier.size(24.dp),
                drawable(R.drawable.ic_category_fallback),
                DRTheme.colors.identity.icon.primary
            )
        }
        // A single line keeps every chip the same height, whether it sits in the scrolling row or
        // the wrapping one.
        Text(
            text = item.title,
            color = DRTheme.colors.text.button.primary,
            maxLines = 1,
            style = DRTheme.typography.body.M
        )
    }
}
