/*
 * Keeps reusable composables in top-level vars: a private preview that renders UmbrellaMain from
 * mock state, events and items, and two lazy-list item bodies. The loading item spans the full
 * width, adds 50 dp of vertical padding around a 48 dp indicator, and passes a null placement spec
 * so animateItem does not animate its moves.
 */
package dk.dr.radio.ui.series.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import dk.dr.radio.ui.component.compose.LoadingItem
import dk.dr.radio.ui.component.compose.utils.horizontalPadding

// Preview content for the umbrella screen, built from mock data
private var umbrellaPreview: @Composable () -> Unit = {
    UmbrellaMain(
        uiState = mockUmbrellaUiState,
        uiEvents = previewUmbrellaUiEvents(),
        uiItems = mockUmbrellaItems,
        modifier = Modifier,
    )
}

/**
 * Adds a fixed 16 dp vertical gap as its own list entry; the LazyItemScope receiver means it runs
 * only as item content inside a lazy list.
 */
internal var umbrellaSpacerItem: @Composable LazyItemScope.() -> Unit = {
    Spacer(modifier = Modifier.height(16.dp))
}

// Loading indicator shown as a list item while more content is fetched
internal var umbrellaLoadingItem: @Composable LazyItemScope.() -> Unit = {
    LoadingItem(
        modifier =
            Modifier
                .fillMaxWidth()
                .animateItem(placementSpec = null)
                .horizontalPadding()
                .padding(vertical = 50.dp),
        indicatorSize = 48.dp,
    )
}
