/*
 * Holds the device's data-tracking opt-in flag, serialized under a short JSON key.
 */
package com.moengage.core.internal.model.network.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class DeviceTrackingPreference(
    @SerialName("e_t_p")
    val isDataTrackingOptedIn: Boolean
)
