/*
 * Turns a page's ListModel sections into UI row models, one row per section, and picks the row
 * type from each section's display type. mapPage drops empty sections, numbers the ones left and
 * hands each to mapList. mapList builds a hero row, a fixed or numbered grid, a large spot, a spot
 * row or a category row. Every item and title click is routed back to the caller's lambdas with
 * the list, the item, the row index and the item index. Sections whose display type has no branch,
 * and large spots with no item, give null and are left out of the result.
 */
package dk.dr.radio.ui.page.model

import dk.dr.radio.extension.isNotEmpty
import dk.dr.radio.repository2.model.CategoryModel
import dk.dr.radio.repository2.model.ListModel
import dk.dr.radio.repository2.model.SeriesModel
import dk.dr.radio.repository2.model.SpotModel
import dk.dr.radio.repository2.model.SpotModel.DisplayTypeModel.CATEGORY_FLOW_ROW
import dk.dr.radio.repository2.model.SpotModel.DisplayTypeModel.CATEGORY_SLIM_ROW
import dk.dr.radio.repository2.model.SpotModel.DisplayTypeModel.FIXED_GRID
import dk.dr.radio.repository2.model.SpotModel.DisplayTypeModel.HERO
import dk.dr.radio.repository2.model.SpotModel.DisplayTypeModel.LARGE_SPOT
import dk.dr.radio.repository2.model.SpotModel.DisplayTypeModel.LARGE_SPOT_ROW
import dk.dr.radio.repository2.model.SpotModel.DisplayTypeModel.NUMBERED_GRID
import dk.dr.radio.repository2.model.SpotModel.DisplayTypeModel.SPOT_ROW
import dk.dr.radio.repository2.model.SpotModel.ListTypeModel.RECENT_PLAYING

object ItemModelParser {
    /**
     * rowIndex is the position among the non-empty sections and is counted before mapList can
     * return null, so a dropped row leaves a gap: for sections A, B and C where B maps to null,
     * the rows get indexes 0 and 2.
     */
    fun List<ListModel>.mapPage(
        onItemClick: (ListModel, SpotModel, Int, Int) -> Unit,
        forceTitleClickable: (ListModel) -> Boolean,
        onTitleClick: ((ListModel, Int) -> Unit)?,
        fallbackDisplayType: SpotModel.DisplayTypeModel,
    ): List<BaseSpotRow> =
        mapNotNull {
            // An empty RECENT_PLAYING section is kept so it still gets a row, and every other
            // empty section is removed before indexes are given.
            it.takeIf { it.listType == RECENT_PLAYING || it.items.isNotEmpty() }
        }.mapIndexedNotNull { index, listModel ->
            listModel.mapList(
                rowIndex = index,
                onItemClick = onItemClick,
                forceTitleClickable = forceTitleClickable(listModel),
                onTitleClick = onTitleClick,
                fallbackDisplayType = fallbackDisplayType,
            )
        }

    /**
     * The section's own display type is used unless it is UNKNOWN, in which case
     * fallbackDisplayType is used; any type without a branch below gives null.
     */
    fun ListModel.mapList(
        rowIndex: Int,
        onItemClick: (ListModel, SpotModel, Int, Int) -> Unit,
        forceTitleClickable: Boolean,
        onTitleClick: ((ListModel, Int) -> Unit)?,
        fallbackDisplayType: SpotModel.DisplayTypeModel,
    ): BaseSpotRow? = (displayType.takeIf { it != SpotModel.DisplayTypeModel.UNKNOWN } ?: fallbackDisplayType).let {
        when (it) {
            HERO -> {
                val heroItems = items.mapIndexed { index, heroItem ->
                    heroItem.toHeroItem(
                        onClick = { onItemClick(this, heroItem, rowIndex, index) },
                    )
                }
                // Only the page's first row (rowIndex 0) shows the logo; the title listener always
                // exists but does nothing when onTitleClick is null.
                HeroRow(
                    id = id,
                    title = title,
                    items = heroItems,
                    showLogo = rowIndex == 0,
                    titleClickListener = { onTitleClick?.invoke(this, rowIndex) },
                )
            }

            FIXED_GRID -> {
                // mapIndexedNotNull keeps each item's original index, so if an item maps to null,
                // the click index of later items still matches their position in items.
                val fixedItems = items.mapIndexedNotNull { index, fixedItem ->
                    fixedItem.toFixedGridSpotItem(onClick = { onItemClick(this, fixedItem, rowIndex, index) })
                }
                FixedGridSpotRow(id = id, title = title, items = fixedItems)
            }

            NUMBERED_GRID -> {
                // Only SeriesModel items count and at most the first 12 are kept; the index after
                // filtering serves both as the grid number index and as the click index.
                val numberedItems = items.filterIsInstance<SeriesModel>().take(12).mapIndexed { index, series ->
                    series.toNumberedGridSpotItem(
                        index = index,
                        onClick = { onItemClick(this, series, rowIndex, index) },
                    )
                }
                NumberedGridSpotRow(id = id, title = title, items = numberedItems)
            }

            LARGE_SPOT -> {
                // A section with no items gives no row; only the first item is shown and its click
                // index is always 0.
                val spot = items.firstOrNull() ?: return@let null
                val largeSpot = spot.toLargeSpotItem(onClick = { onItemClick(this, spot, rowIndex, 0) }) ?: return@let null
                LargeSpot(id = id, item = largeSpot)
            }

            LARGE_SPOT_ROW, SPOT_ROW -> {
                val maxItemCount = 12
                // Long rows are cut short and get a clickable title instead
                val spots = if (items.size <= maxItemCount) {
                    items
                } else {
                    // With 15 items, 15 is above 12, so only the first 10 are shown; with exactly
                    // 12 items all 12 are shown.
                    items.take(maxItemCount - 2)
                }
                val largePreset = it == LARGE_SPOT_ROW
                val isRecentPlaying = listType == RECENT_PLAYING
                // The title is clickable only when the row was cut short or the caller forces it,
                // and the click passes the list and row index to onTitleClick if one was given.
                val onClickMore: (() -> Unit)? = if (items.size > maxItemCount || forceTitleClickable) {
                    { onTitleClick?.invoke(this, rowIndex) }
                } else {
                    null
                }
                SpotRow.Content(
                    id = id,
                    title = title,
                    items = spots.mapIndexed { index, spotModel ->
                        spotModel.toSmallSpotItem(
                            onClick = { _ -> onItemClick(this, spotModel, rowIndex, index) },
                            isLarge = largePreset,
                            isRecentPlaying = isRecentPlaying,
                        )
                    },
                    isLarge = largePreset,
                    isRecentPlaying = isRecentPlaying,
                    titleClickListener = onClickMore,
                )
            }

            // Slim category rows scroll and flow rows do not; items that are not CategoryModel are
            // skipped, so the click index counts categories only.
            CATEGORY_FLOW_ROW, CATEGORY_SLIM_ROW -> CategoryRow(
                id = id,
                title = title,
                isScrollable = it == CATEGORY_SLIM_ROW,
                items = items
                    .filterIsInstance<CategoryModel>()
                    .mapIndexed { index, category ->
                        category.toCategoryItem(onClick = { onItemClick(this, category, rowIndex, index) })
                    },
            )

            else -> null
        }
    }
}
