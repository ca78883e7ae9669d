/*
 * Top-level log request body: entries under logs plus an arbitrary JSON object under query_params.
 */
package com.moengage.core.internal.model.network.logger

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

@Serializable
data class LogRequestPayload(
    val logs: List<LogRequestField>,
    @SerialName(value = "query_params")
    val queryParams: JsonObject
)
