package com.talsano.surveys.utils

/**
 * Utility class for calculating RecyclerView layout metrics.
 * This class encapsulates the logic for computing item width, spacing,
 * and padding for a horizontal RecyclerView layout.
 */
internal object RecyclerViewMetricsCalculator {

    /**
     * Computes layout metrics (item width, spacing, and side padding) for a RecyclerView.
     *
     * The calculation follows these steps:
     * 1. Calculate total spacing between items (itemCount - 1) * itemSpacing.
     * 2. Compute available screen width (screenWidth - pagePadding * 2).
     * 3. Subtract total inter-item spacing from available width to get raw total item width.
     * 4. Clamp the total item width to itemMaxWidth * itemCount to avoid overly wide items.
     * 5. Derive the actual item width by averaging the clamped total width over all items.
     * 6. Compute side padding by subtracting total item width and spacing from available width, then dividing by 2.
     *
     * @param screenWidth         The width of the screen in pixels.
     * @param pagePadding         The horizontal padding of the RecyclerView in pixels.
     * @param itemSpacing         The spacing between items in pixels.
     * @param itemMaxWidth        The maximum allowed width of a single item in pixels.
     * @param itemCount           The total number of items in the RecyclerView.
     * @return A [LayoutMetricsResult] instance containing the computed item width, spacing, and side padding.
     */
    fun computeLayoutMetrics(
        screenWidth: Int,
        pagePadding: Int,
        itemSpacing: Int,
        itemMaxWidth: Int,
        itemCount: Int
    ): LayoutMetricsResult {
        // Example: screen 1080, padding 40, spacing 20, max 150, count 5 gives totalSpacing 80,
        // available 1000, totalItemWidth min(920, 750) = 750, itemWidth 150, sidePadding (1000 -
        // 750 - 80) / 2 = 85.
        val totalSpacing = (itemCount - 1) * itemSpacing
        val availableWidth = screenWidth - pagePadding * 2

        // When the cap does not bind, items take all the leftover width and sidePadding comes out
        // as 0.
        val totalItemWidth = minOf(
            (availableWidth - totalSpacing).toDouble(),
            (itemMaxWidth * itemCount).toDouble()
        )

        // toInt() truncates toward zero, so itemWidth * itemCount can fall a few pixels short of
        // totalItemWidth. sidePadding is derived from the untruncated total.
        return LayoutMetricsResult(
            itemWidth = (totalItemWidth / itemCount).toInt(),
            itemSpacing = itemSpacing,
            sidePadding = ((availableWidth - totalItemWidth - totalSpacing) / 2).toInt()
        )
    }

    /**
     * Data class representing the computed layout metrics for a RecyclerView.
     *
     * @property itemWidth   The width of a single RecyclerView item in pixels.
     * @property itemSpacing The spacing between items in pixels (passed through from the input).
     * @property sidePadding The side padding on both ends of the RecyclerView in pixels.
     */
    data class LayoutMetricsResult(
        val itemWidth: Int,
        val itemSpacing: Int,
        val sidePadding: Int
    )
}
