/*
 * Estimates how much of a list item's 16:9 video area is on screen. fractionOfVideoVisible derives
 * a video height from the item's content type and tablet flag, then
 * isVideoTopOfItemWithinThreshold turns the offset into a fraction.
 */
package dk.dr.radio.ui.page.ui

import androidx.compose.foundation.lazy.LazyListItemInfo
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp

import dk.dr.radio.ui.page.model.SpotContentType

import kotlin.math.min

/**
 * Calculates the fraction of the video area of [itemInfo] that is within the visible viewport.
 *
 * For [SpotContentType.LargeSpot] and [SpotContentType.HeroRow]
 * returns a value between 0 and 1; otherwise 0.
 */
fun fractionOfVideoVisible(
    itemInfo: LazyListItemInfo,
    offset: Float,
    isTopEdgeOffset: Boolean,
    isTablet: Boolean,
    density: Density,
    maxWidth: Dp,
    horizontalPadding: Dp,
    statusBarPaddingPx: Int,
): Float {
    return when (itemInfo.contentType) {
        SpotContentType.HeroRow -> {
            if (isTablet) {
                // Tablet hero items use a fixed item width, and their top padding is added to the
                // status bar height before the fraction is computed.
                val videoWidth = density.run { FeedItemHeroDefaults.ITEM_WIDTH_TABLET.toPx() }
                val videoHeightPx = videoWidth * 9 / 16
                val threshold = density.run { FeedItemHeroDefaults.ITEM_PADDING_TOP_TABLET.toPx() }
                isVideoTopOfItemWithinThreshold(itemInfo, offset, isTopEdgeOffset, videoHeightPx, statusBarPaddingPx + threshold)
            } else {
                val videoWidth = density.run { maxWidth.toPx() }
                // 16:9 video
                val videoHeightPx = videoWidth * 9 / 16
                isVideoTopOfItemWithinThreshold(itemInfo, offset, isTopEdgeOffset, videoHeightPx)
            }
        }
        SpotContentType.LargeSpot -> {
            if (isTablet) {
                // Tablet large spots measure against the whole item instead of a video height, so
                // offset 250 on a 1000 px item gives 0.75.
                1f - offset / itemInfo.size
            } else {
                // maxWidth includes card padding; use content width for video aspect ratio
                val videoWidth = density.run { (maxWidth - horizontalPadding * 2).toPx() }
                val videoHeightPx = videoWidth * 9 / 16
                isVideoTopOfItemWithinThreshold(itemInfo, offset, isTopEdgeOffset, videoHeightPx, 0f)
            }
        }
        else -> 0f
    }
}

private fun isVideoTopOfItemWithinThreshold(
    itemInfo: LazyListItemInfo,
    offset: Float,
    isTopEdgeOffset: Boolean,
    videoHeightPx: Float,
    videoTopPaddingPx: Float = 0f,
): Float {
    // A zero or negative height would make the divisions below invalid, so it returns 0.
    if (videoHeightPx <= 0f) return 0f
    // With a top-edge offset, height 900 and offset 450 give 0.5. Otherwise the item size past the
    // offset, minus padding, is capped at the height, so size 1000 and offset 700 give 300/900,
    // about 0.33.
    val negativeOffset = if (isTopEdgeOffset) {
        (videoHeightPx - offset + videoTopPaddingPx) / videoHeightPx
    } else ((min(videoHeightPx, (itemInfo.size - offset).coerceAtLeast(0f) - videoTopPaddingPx)) / videoHeightPx)
    return negativeOffset.coerceIn(0f, 1f)
}
