/*
 * Holds request metadata for kotlinx.serialization, mapping each property to a short JSON key and
 * nesting the tracking preference as its own object.
 */
package com.moengage.core.internal.model.network.data

import com.moengage.core.internal.model.IntegrationMeta
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only integrations is nullable; the batch id, request time and preference must be non-null.
 */
@Serializable
internal data class DeviceMeta(
    @SerialName("bid")
    val batchId: String,
    @SerialName("request_time")
    val requestTime: String,
    @SerialName("dev_pref")
    val deviceTrackingPreferences: DeviceTrackingPreference,
    @SerialName("integrations")
    val integrations: List<IntegrationMeta>?
)
