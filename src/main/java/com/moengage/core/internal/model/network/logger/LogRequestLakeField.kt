/*
 * Nested lake_fields body: the message under msg, plus an optional object_data list and trace.
 */
package com.moengage.core.internal.model.network.logger

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * Null defaults let callers skip both.
 */
@Serializable
data class LogRequestLakeField(
    @SerialName(value = "msg")
    val message: String,
    @SerialName(value = "object_data")
    val logData: List<Map<String, JsonElement>>? = null,
    val trace: String? = null,
)
