/*
 * Default sizes: pages of 16 items, with prefetching 3 items from the edge.
 */
package dk.dr.radio.core.paging

object PagingConstants {
    val defaultPagingValues = PagingConfigValues(
        initialLoadSize = 16,
        pageSize = 16,
        prefetchDistance = 3
    )
}
