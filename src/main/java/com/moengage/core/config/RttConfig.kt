/*
 * Serializable one-flag config for RTT background sync, and defaultConfig returns it with
 * background sync enabled.
 */
package com.moengage.core.config

import kotlinx.serialization.Serializable

@Serializable
data class RttConfig(val isBackgroundSyncEnabled: Boolean) {

    companion object {

        fun defaultConfig(): RttConfig {
            return RttConfig(true)
        }
    }
}
