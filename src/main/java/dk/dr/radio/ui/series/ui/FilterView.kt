/*
 * Renders a scrollable sheet with a filter section and a sorting section, marking the current
 * choice in each with bold text and a checkmark. FilterView holds no state of its own. A tap
 * reports a complete (filter, sorting) pair through onItemSelected, with the other dimension left
 * as it was. The caller must therefore store that pair and recompose with new selected values for
 * the marks to move. FilterItem draws one option row, and SectionHeader draws each section title.
 */
package dk.dr.radio.ui.series.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import dk.dr.radio.R
import dk.dr.radio.core.theme.DRTheme
import dk.dr.radio.core.theme.semiBold
import dk.dr.radio.extension.isNotEmpty
import dk.dr.radio.ui.series.model.FilterState

@Composable
fun FilterView(
    selectedFilter: FilterState.FilterType,
    selectedSorting: FilterState.SortingType,

    availableFilters: List<FilterState.FilterType>,
    availableSorting: List<FilterState.SortingType>,
    onItemSelected: (FilterState.FilterType, FilterState.SortingType) -> Unit,

    paddingValues: PaddingValues,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // With no filters the sheet only sorts, so the title switches to the sorting-only text; if
        // both lists are empty, this title is all that renders.
        val headerText = stringResource(
            if (availableFilters.isEmpty()) {
                R.string.sorting_only_header
            } else {
                R.string.filter_and_sorting_header
            }
        )
        // The caller's paddingValues come first, then an extra 40dp below. The title is exposed as
        // an accessibility heading.
        Text(
            text = headerText,
            modifier = Modifier
                .fillMaxWidth()
                .padding(paddingValues)
                .padding(bottom = 40.dp)
                .semantics {
                    heading()
                },
            color = DRTheme.colors.text.sheet.primary,
            textAlign = TextAlign.Center,
            style = DRTheme.typography.header.XS.semiBold
        )

        if (availableFilters.isNotEmpty()) {
            SectionHeader(
                title = stringResource(R.string.filter_section_header),
                modifier = Modifier
                    .padding(bottom = 8.dp)
                    .padding(paddingValues)
            )
            // Rows are marked by equality with selectedFilter, so if selectedFilter is absent from
            // availableFilters no row shows a checkmark.
            availableFilters.forEach { filter ->
                val text = stringResource(filter.stringRes)
                val selected = filter == selectedFilter
                // Modifier order matters here: the top 8dp sits outside clickable, so the gap
                // between rows is not tappable. The paddingValues and vertical 8dp come after it,
                // enlarging each row's touch area.
                FilterItem(
                    text = text,
                    selected = selected,
                    modifier = Modifier
                        .padding(top = 8.dp)
                        .clickable {
                            // The current sorting is passed back unchanged, so tapping a filter
                            // changes only the filter half of the pair.
                            onItemSelected(filter, selectedSorting)
                        }
                        .padding(paddingValues)
                        .padding(horizontal = 0.dp, vertical = 8.dp)
                        .fillMaxWidth()
                )
            }
            // This spacer is added only when the filter section is shown, separating it from the
            // sorting section below.
            Spacer(Modifier.height(32.dp))
        }
        if (availableSorting.isNotEmpty()) {
            SectionHeader(
                title = stringResource(R.string.sorting_section_header),
                modifier = Modifier
                    .padding(bottom = 8.dp)
                    .padding(paddingValues)
            )

            availableSorting.forEach { sorting ->
                val text = stringResource(sorting.stringRes)
                // As with filters, a selectedSorting missing from availableSorting leaves every
                // sorting row unmarked.
                val selected = sorting == selectedSorting
                FilterItem(
                    text = text,
                    selected = selected,
                    modifier = Modifier
                        .padding(top = 8.dp)
                        .clickable {
                            // Mirrors the filter rows: selectedFilter is kept and only the sorting
                            // changes.
                            onItemSelected(selectedFilter, sorting)
                        }
                        .padding(paddingValues)
                        .padding(horizontal = 0.dp, vertical = 8.dp)
                        .fillMaxWidth()
                )
            }
        }
    }
}

@Composable
private fun FilterItem(
    text: String,
    selected: Boolean,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(24.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Besides the checkmark, the selected row differs only by the semiBold weight of the same
        // XS header style.
        val textStyle = if (selected) {
            DRTheme.typography.header.XS.semiBold
        } else {
            DRTheme.typography.header.XS
        }
        Text(
            text = text,
            color = DRTheme.colors.text.sheet.primary,
            style = textStyle
        )
        if (selected) {
            // With a null contentDescription, accessibility services read only the row text and
            // not the checkmark.
            Icon(
                painter = painterResource(id = R.drawable.ic_checkmark),
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = DRTheme.colors.icon.pressed.primary
            )
        }
    }
}

@Composable
private fun SectionHeader(
    title: String,
    modifier: Modifier = Modifier,
) {
    // Section titles use the larger S header style, while option rows use XS, and are also marked
    // as headings for accessibility navigation.
    Text(
        text = title,
        modifier = modifier.semantics { heading() },
        color = DRTheme.colors.text.sheet.primary,
        style = DRTheme.typography.header.S.semiBold
    )
}
