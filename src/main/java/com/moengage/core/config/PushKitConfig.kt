/*
 * Serializable one-flag config for PushKit registration, and unlike the FCM config, defaultConfig
 * returns it with registration disabled.
 */
package com.moengage.core.config

import kotlinx.serialization.Serializable

@Serializable
data class PushKitConfig(val isRegistrationEnabled: Boolean) {

    companion object {

        fun defaultConfig(): PushKitConfig {
            return PushKitConfig(false)
        }
    }
}
