/*
 * Holds one user session as a JSON-serializable record whose keys are the snake_case names given
 * by SerialName.
 */
package com.moengage.core.internal.model.database.entity.analytics

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only source and lastInteractionTime are var, so only they can change after creation; source is
 * empty when its key is absent.
 */
@Serializable
internal data class UserSessionEntity(
    @SerialName("session_id")
    val sessionId: String,
    @SerialName("start_time")
    val startTime: String,
    @SerialName("source_array")
    var source: List<TrafficSourceEntity> = listOf(),
    @SerialName("last_interaction_time")
    var lastInteractionTime: Long,
)
