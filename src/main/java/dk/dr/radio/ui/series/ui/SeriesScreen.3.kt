package dk.dr.radio.ui.series.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import dk.dr.radio.R
import dk.dr.radio.core.theme.DRTheme
import dk.dr.radio.core.theme.semiBold
import dk.dr.radio.ui.component.compose.SearchBar
import dk.dr.radio.ui.component.compose.utils.drawHeaderGradient
import dk.dr.radio.ui.component.compose.utils.horizontalPadding
import dk.dr.radio.ui.component.compose.utils.isTablet
import dk.dr.radio.ui.series.SeriesScreenViewModel
import dk.dr.radio.ui.series.model.SeriesGroup
import dk.dr.radio.ui.series.model.SeriesUiState

// Helpers and composables of the series screen: the season picker, the
// ready-state content block and small state readers and writers.

@Composable
private fun SeasonPicker(
    list: List<SeriesGroup>,
    s: String,
    function: () -> Unit,
    z: Boolean,
    modifier: Modifier = Modifier,
) {
    val tablet = isTablet()
    when {
        // A single group shows only its episode count, with no picker; an empty list matches
        // neither branch and draws nothing.
        list.size == 1 -> {
            val group = list.first()
            // totalSize is passed twice, once to choose the plural form and once as the format
            // argument.
            val s1 = pluralStringResource(R.plurals.episode_count__fmt, group.totalSize, group.totalSize)
            Text(
                text = s1,
                modifier = modifier,
                color = DRTheme.colors.text.primary,
                style = DRTheme.typography.header.XXS,
            )
        }

        list.size > 1 -> {
            // When no group matches the selected id s, the picker draws nothing rather than
            // falling back to another group.
            val group = list.firstOrNull { it.groupId == s } ?: return
            val s1 = stringResource(R.string.accessibility_series_page_group_picker, group.title)
            Row(
                modifier = modifier
                    .padding(vertical = 8.dp)
                    .clickable(
                        onClick = function,
                        onClickLabel = stringResource(R.string.accessibility_series_page_change_label),
                    )
                    .widthIn(min = 126.dp, max = if (tablet) 205.dp else Dp.Unspecified)
                    .border(1.dp, DRTheme.colors.border.primary)
                    .padding(start = 16.dp, top = 8.dp, end = 12.dp, bottom = 8.dp)
                    .clearAndSetSemantics { contentDescription = s1 },
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = group.title,
                    modifier = Modifier
                        .padding(end = if (z) 12.dp else 16.dp)
                        .weight(1f, fill = false),
                    color = DRTheme.colors.text.primary,
                    overflow = androidx.compose.ui.text.style.TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = DRTheme.typography.header.XXS.semiBold,
                )
                // The right arrow is rotated 90 degrees to point down. It needs no description
                // because the row's semantics replace it.
                Icon(
                    painter = painterResource(R.drawable.ic_arrow_right_small_24dp),
                    contentDescription = null,
                    modifier = Modifier.rotate(90f),
                    tint = DRTheme.colors.icon.primary,
                )
            }
        }
    }
}

@Composable
private fun seriesReadyContent(
    ready: SeriesUiState.SeriesReady,
    z: Boolean,
    l: Long,
    values: PaddingValues,
    events: SeriesScreenViewModel.SeriesUiEvents,
    scope: SharedTransitionScope,
    scope1: AnimatedVisibilityScope,
    state: State<Float>,
    state1: MutableIntState,
) {
    Column(
        modifier = Modifier
            .drawHeaderGradient(
                ready.gradientStart?.let { Color(it.toInt()) },
                z,
            )
            .drawBehind {
                // l is read as a packed Compose Color value, not as an ARGB Int like gradientStart
                // and accentColor.
                drawRect(color = Color(l.toULong()))
            }
            .padding(values),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        val s = stringResource(R.string.series_search_bar_hint)
        // Keyed on events, so the search callback changes only when events does.
        val function = remember(events) { events::onSearchButtonClicked }
        SearchBar(
            query = null,
            onSearch = function,
            modifier = Modifier
                .graphicsLayer { alpha = floatValueOf(state) }
                .horizontalPadding()
                .onSizeChanged { size: IntSize ->
                    if (intValueOf(state1) != size.height) {
                        setSeriesScreenInt(state1, size.height)
                    }
                },
            placeholder = s,
            sharedScope = scope,
            animatedScope = scope1,
        )
        Spacer(Modifier.height(24.dp))
        SeriesHeader(
            image = ready.image,
            accent = ready.accentColor?.let { Color(it.toInt()) } ?: DRTheme.colors.text.primary,
            title = ready.title,
            umbrellaTitle = ready.umbrellaTitle,
            metadata = ready.metadata,
            episodeCountString = ready.episodeCountString,
            description = ready.description,
            nextEpisodeAt = ready.nextEpisodeAt,
            primaryActions = ready.primaryActions,
            onClick = remember(events) { { events.onHeaderClicked() } },
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = if (z) 24.dp else 16.dp),
        )
    }
}

private inline fun seriesUiStateOf(state: State<SeriesUiState>): SeriesUiState = state.value

private inline fun dpOf(state: MutableState<Dp>): Dp = state.value

private inline fun intValueOf(state: MutableIntState): Int = state.intValue

private inline fun floatStateValueOf(state: MutableFloatState): Float = state.floatValue

private inline fun floatValueOf(state: State<Float>): Float = state.value

private inline fun setSeriesScreenInt(state: MutableIntState, newValue: Int) {
    state.intValue = newValue
}
