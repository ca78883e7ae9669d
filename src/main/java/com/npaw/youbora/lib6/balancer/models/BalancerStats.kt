/*
 * Holds one balancer statistics snapshot whose profile name and segment duration can be read. The
 * loader-stats constructor arguments are taken in but not stored, and the getters for them are
 * deprecated at error level.
 */
package com.npaw.youbora.lib6.balancer.models

/**
 * Declared open so it can be subclassed. The three private counters are set only through the
 * constructor and are not read anywhere here.
 */
open class BalancerStats (
    val profileName: String? = null,

    cdnStats: CdnLoaderStats? = null,

    p2pStats: P2PLoaderStats? = null,

    private var totalDownloadedBytes: Long? = null,

    private var lastSecondsTraffic: Long? = null,

    private var lastSeconds: Double? = null,

    val segmentDuration: Long? = null
) {
    // Loader stats are not kept; these always report null.
    @get:Deprecated("DEPRECATED: This class has been deprecated and will be removed in future releases." +
            "\n*Use the infinity P2P integration instead.", level = DeprecationLevel.ERROR, replaceWith = ReplaceWith(
        expression = ""
    )) val cdnStats: CdnLoaderStats?
        get() = null

    @get:Deprecated("DEPRECATED: This class has been deprecated and will be removed in future releases." +
            "\n*Use the infinity P2P integration instead.", level = DeprecationLevel.ERROR, replaceWith = ReplaceWith(
        expression = ""
    )) val p2pStats: P2PLoaderStats?
        get() = null
}
