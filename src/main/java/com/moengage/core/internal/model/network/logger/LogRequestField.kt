/*
 * Serializable model for one log entry, written with the JSON keys log_type, sent_time and a
 * nested lake_fields object.
 */
package com.moengage.core.internal.model.network.logger

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class LogRequestField(
    @SerialName(value = "log_type")
    val logType: String,
    @SerialName(value = "sent_time")
    val sentTime: String,
    @SerialName(value = "lake_fields")
    val lakeFields: LogRequestLakeField,
)
