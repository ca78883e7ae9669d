/*
 * Exposes metrics from the latest balancer statistics snapshot read from the file.
 * updateBalancerStats must run first, because until it loads a snapshot every getter returns null,
 * and cdnPingInfo returns an empty JsonObject. Only profileName and segmentDuration pass snapshot
 * values through. The traffic, response id and ping getters read the loader stats and discard
 * them.
 */
package com.npaw.youbora.lib6.balancer.monitor

import android.content.Context
import com.google.gson.JsonObject
import com.npaw.youbora.lib6.YouboraUtil
import com.npaw.youbora.lib6.balancer.models.BalancerStats

@Deprecated(
    "DEPRECATED: This class has been deprecated and will be removed in future releases." +
            "\n*Use the infinity P2P integration instead.",
    level = DeprecationLevel.ERROR,
    replaceWith = ReplaceWith("")
)
open class CdnBalancerInfo {
    /**
     * Stays null until the first non-null read in updateBalancerStats.
     */
    private var balancerStats: BalancerStats? = null

    // The loader stats carry no traffic data, so the traffic values are always null.
    val cdnTraffic: Long?
        get() {
            balancerStats?.cdnStats
            return null
        }

    val profileName: String?
        get() = balancerStats?.profileName

    val cdnPingInfo: JsonObject
        get() {
            // With no snapshot yet, this returns a fresh empty object rather than null.
            val stats = balancerStats ?: return JsonObject()

            val result = JsonObject()
            stats.cdnStats
            stats.p2pStats

            return result
        }

    val segmentDuration: Long?
        get() = balancerStats?.segmentDuration

    val balancerResponseId: String?
        get() {
            balancerStats?.cdnStats
            return null
        }

    val p2PTraffic: Long?
        get() {
            balancerStats?.p2pStats
            return null
        }

    val uploadTraffic: Long?
        get() {
            balancerStats?.p2pStats
            return null
        }

    /**
     * Holds the snapshot that the latest successful update replaced.
     */
    private var lastBalancerStats: BalancerStats? = null

    fun updateBalancerStats(context: Context) {
        val newStats = YouboraUtil.readBalancerStatsFile(context)

        // A null read changes neither field, so the previous good snapshot stays current.
        newStats?.let {
            lastBalancerStats = balancerStats
            balancerStats = it
        }
    }
}
