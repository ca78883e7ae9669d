/*
 * Empty type with no state, accepted by the BalancerStats constructor but never stored.
 */
package com.npaw.youbora.lib6.balancer.models

class P2PLoaderStats
