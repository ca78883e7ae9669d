/*
 * Holds composable lambdas for the page screen: a loading row for a lazy list and five PageScreen
 * renderings built from mock data with previewUiEvents. Each PageScreen call fills the screen and
 * paints the primary background colour with a rectangular shape. They differ only in their extra
 * arguments: a player mock, a category, search page items, paged extended-list items with a title,
 * or null page items.
 */
package dk.dr.radio.ui.page.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import androidx.paging.compose.collectAsLazyPagingItems
import dk.dr.radio.core.theme.DRTheme
import dk.dr.radio.ui.component.compose.LoadingItem
import dk.dr.radio.ui.component.compose.utils.horizontalPadding
import dk.dr.radio.ui.player.ui.PlayerMock

object ComposableSingletonsPageScreenKt {
  /**
   * The LazyItemScope receiver is what makes animateItem available. With placementSpec null the
   * item does not animate position changes. The background comes before the padding modifiers, so
   * it also covers the padded area around the 48 dp indicator.
   */
  @JvmField
  internal var `lambda-1`: @Composable
      (LazyItemScope.() -> Unit) =
      {
          LoadingItem(
              modifier = Modifier
                  .fillMaxWidth()
                  .background(
                      color = DRTheme.colors.background.primary,
                      shape = RectangleShape
                  )
                  .animateItem(placementSpec = null)
                  .horizontalPadding()
                  .padding(vertical = 30.dp),
              indicatorSize = 48.dp
          )
      }

  /**
   * A fresh PlayerMock is created each time this lambda runs, because it is not remembered, and it
   * is passed as mock alongside the front-page items.
   */
  private var `lambda-2`: @Composable
      (() -> Unit) =
      {
          val channelItems = mockFrontPageItems
          val playerMock = PlayerMock()
          PageScreen(
              pageItems = channelItems,
              uiEvents = previewUiEvents(),
              modifier = Modifier
                  .fillMaxSize()
                  .background(
                      color = DRTheme.colors.background.primary,
                      shape = RectangleShape
                  ),
              mock = playerMock
          )
      }

  /**
   * Uses the same front-page items as the previous rendering, but passes a category string instead
   * of a player mock.
   */
  private var `lambda-3`: @Composable
      (() -> Unit) =
      {
          PageScreen(
              pageItems = mockFrontPageItems,
              uiEvents = previewUiEvents(),
              modifier = Modifier
                  .fillMaxSize()
                  .background(
                      color = DRTheme.colors.background.primary,
                      shape = RectangleShape
                  ),
              category = "Dokumentar"
          )
      }

  /**
   * Passes search page items with no optional arguments, so PageScreen's own defaults apply.
   */
  private var `lambda-4`: @Composable
      (() -> Unit) =
      {
          PageScreen(
              pageItems = mockSearchPageItems,
              uiEvents = previewUiEvents(),
              modifier = Modifier
                  .fillMaxSize()
                  .background(
                      color = DRTheme.colors.background.primary,
                      shape = RectangleShape
                  )
          )
      }

  /**
   * collectAsLazyPagingItems collects the mock paging flow within this composition. The resulting
   * items go in as pagingItems next to the search-result page items, with the title passed as a
   * literal that includes its count.
   */
  private var `lambda-5`: @Composable
      (() -> Unit) =
      {
          val channelItems = mockSearchResultsPageItems
          val pLazyPagingItems = mockExtendedListPagingData.collectAsLazyPagingItems()
          PageScreen(
              pageItems = channelItems,
              uiEvents = previewUiEvents(),
              modifier = Modifier
                  .fillMaxSize()
                  .background(
                      color = DRTheme.colors.background.primary,
                      shape = RectangleShape
                  ),
              title = "Episoder (1235)",
              pagingItems = pLazyPagingItems
          )
      }

  /**
   * This is the only rendering with null pageItems, so PageScreen receives no page content at all.
   */
  private var `lambda-6`: @Composable
      (() -> Unit) =
      {
          PageScreen(
              pageItems = null,
              uiEvents = previewUiEvents(),
              modifier = Modifier
                  .fillMaxSize()
                  .background(
                      color = DRTheme.colors.background.primary,
                      shape = RectangleShape
                  )
          )
      }
}
