/*
 * Forms the serializable config request body, with query_params held as a free-form JsonObject.
 */
package com.moengage.core.internal.model.network.config

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

/**
 * meta defaults to null, so it may be omitted when building or decoding the payload.
 */
@Serializable
internal data class ConfigPayload(
    @SerialName("query_params")
    private val queryParams: JsonObject,
    private val meta: ConfigMeta? = null
)
