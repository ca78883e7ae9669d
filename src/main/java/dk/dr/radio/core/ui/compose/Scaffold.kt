/*
 * Builds screen scaffolds on top of the Material3 Scaffold, and the main one puts a header, a
 * sticky header and caller content in one LazyColumn. As the list scrolls, DRScaffold reads its
 * LazyListState layout to work out a collapse fraction for the top bar and an offset for the
 * sticky header. The header's measured height feeds the collapse calculation, and the scaffold's
 * top padding feeds both values. DRScaffoldTopAppBar takes such a fraction as an alpha that fades
 * its background and title together.
 */
package dk.dr.radio.core.ui.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Scaffold
import androidx.compose.material3.ScaffoldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.style.TextOverflow
import dk.dr.radio.core.theme.DRTheme
import dk.dr.radio.core.theme.semiBold

@Composable
public fun DRScaffold(
    modifier: Modifier = Modifier,
    state: LazyListState = rememberLazyListState(),
    topBar: @Composable (collapseFraction: Float) -> Unit = {},
    header: @Composable (PaddingValues) -> Unit = {},
    stickyHeader: @Composable (LazyItemScope.(stickyOffset: Int) -> Unit) = {},
    content: LazyListScope.() -> Unit,
) {
    // Converts the scaffold's top padding from dp to whole pixels so it can be compared with item
    // offsets.
    val density = LocalDensity.current
    // Height of the header minus the top padding, written by onSizeChanged and read by
    // collapseFraction; it stays 0 until the header is first measured.
    val headerHeight = remember { mutableIntStateOf(0) }

    // 0 while the header is fully visible, 1 once it has scrolled out of view
    val collapseFraction by remember(headerHeight.intValue) {
        derivedStateOf {
            with(state.layoutInfo) {
                // Matching goes by the content type string given to the header item below, so the
                // two must stay the same.
                val headerItem = visibleItemsInfo.firstOrNull { it.contentType == "header" }
                when {
                    // Before the first layout there are no visible items, so the bar starts fully
                    // expanded.
                    visibleItemsInfo.isEmpty() -> 0f

                    // The header is scrolled off the list, so the bar is fully collapsed.
                    headerItem == null -> 1f

                    else -> {
                        // The bar fades over the last 80 px of header scroll; with headerHeight
                        // 300 and offset -260 this gives (260 - 300 + 80) / 80 = 0.5, while offset
                        // 0 clamps to 0.
                        val collapseStart = -headerItem.offset - headerHeight.intValue + 80f
                        (collapseStart / 80f).coerceIn(0f, 1f)
                    }
                }
            }
        }
    }

    DRSimpleScaffold(
        modifier = modifier,
        topBar = { topBar(collapseFraction) }
    ) { paddings ->

        val topPaddingPx = with(density) { paddings.calculateTopPadding().roundToPx() }
        // How far the sticky header has been pushed under the top padding
        val stickyOffset by remember(topPaddingPx) {
            derivedStateOf {
                with(state.layoutInfo) {
                    val thisOffset = visibleItemsInfo.firstOrNull { it.contentType == "sticky" }?.offset
                    when {
                        // Once the sticky item reaches the top padding, the offset is how far it
                        // lies above it; with topPadding 100 and a pinned offset of 0 this yields
                        // 100, and with offset 40 it yields 60.
                        thisOffset != null && thisOffset <= topPaddingPx -> topPaddingPx - thisOffset

                        else -> 0
                    }
                }
            }
        }

        LazyColumn(state = state) {
            item(contentType = "header") {

                Box(
                    modifier = Modifier.onSizeChanged { newHeader ->
                        val newHeaderHeight = newHeader.height - topPaddingPx
                        // Writing only on a real change keeps the collapse state from being
                        // invalidated on every size callback.
                        if (headerHeight.intValue != newHeaderHeight)
                            headerHeight.intValue = newHeaderHeight
                    },
                    contentAlignment = Alignment.TopStart,
                ) {
                    header(paddings)
                }
            }

            stickyHeader(contentType = "sticky") {
                // The caller gets the pushed-under distance so it can offset its content below the
                // top bar.
                stickyHeader.invoke(this, stickyOffset)
            }
            content()
        }
    }
}

@Composable
public fun DRScaffoldTopAppBar(
    topBarTitle: String,
    onNavigationIconClicked: () -> Unit,
    alpha: Float = 1f,
    backgroundColor: Color = DRTheme.colors.background.primary,
    titleColor: Color = DRTheme.colors.text.primary,
    iconColor: Color = DRTheme.colors.icon.primary
) {
    // Blends from transparent toward the background, so alpha 0 shows nothing behind the bar and
    // alpha 1 shows the full colour; the icon colour is not faded.
    val injectedBackgroundColor = lerp(Color.Transparent, backgroundColor, alpha)
    DRAppBar(
        modifier = Modifier.drawBehind { drawRect(injectedBackgroundColor) },
        title = {
            Text(
                modifier = Modifier.graphicsLayer { this.alpha = alpha },
                text = topBarTitle,
                color = titleColor,
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                maxLines = 1,
                style = DRTheme.typography.header.XXS.semiBold
            )
        },
        onNavigationIconClicked = onNavigationIconClicked,
        color = iconColor
    )
}

@Composable
public fun DRScaffoldTabAppBar(topBarTitle: String, modifier: Modifier = Modifier, list: List<DRAppBar.Action> = emptyList(), ) {
    // The action list and modifier are passed by position after the title, so their order must
    // match DRTabAppBar's parameters.
    DRTabAppBar(title = {
        Text(
            text = topBarTitle,
            style = DRTheme.typography.header.S.semiBold
        )
    },list, modifier)
}

@Composable
public fun DRSimpleScaffold(
    topBarTitle: String?,
    modifier: Modifier = Modifier,
    onNavigationIconClicked: () -> Unit = {},
    content: @Composable (PaddingValues) -> Unit
) {
    DRSimpleScaffold(
        modifier = modifier,
        topBar = {
            if (topBarTitle != null) {
                // A null title leaves the top bar slot empty.
                DRScaffoldTopAppBar(topBarTitle, onNavigationIconClicked)
            }
        },
        content = content
    )
}

@Composable
public fun DRSimpleScaffold(
    modifier: Modifier = Modifier,
    topBar: @Composable () -> Unit = {},
    content: @Composable (PaddingValues) -> Unit
) {
    // Only top insets reach the content padding, so bottom and side system insets are left to the
    // content, and the transparent container lets whatever is drawn behind show through.
    Scaffold(
        modifier = modifier,
        contentWindowInsets = ScaffoldDefaults.contentWindowInsets.only(WindowInsetsSides.Top),
        containerColor = Color.Transparent,
        topBar = topBar,
        content = content,
    )
}
