/*
 * Serializable one-flag config for FCM registration, and defaultConfig returns it with
 * registration enabled.
 */
package com.moengage.core.config

import kotlinx.serialization.Serializable

@Serializable
data class FcmConfig(val isRegistrationEnabled: Boolean) {

    companion object {

        fun defaultConfig(): FcmConfig {
            return FcmConfig(true)
        }
    }
}
