/*
 * Bundles three paging sizes and builds a new PagingConfig from them on each read of config.
 */
package dk.dr.radio.core.paging

import androidx.paging.PagingConfig

data class PagingConfigValues(
    val initialLoadSize: Int,
    val pageSize: Int,
    val prefetchDistance: Int,
) {
    val config
        get() = PagingConfig(
            pageSize = pageSize,
            prefetchDistance = prefetchDistance,
            initialLoadSize = initialLoadSize
        )
}
