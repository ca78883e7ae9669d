/*
 * Describes a fired event by name, with string properties, invocation time and optional history.
 */
package com.talsano.surveys.targeting

import com.talsano.surveys.entities.models.ActiveEventHistory

data class ActiveEvent(
    val name: String,
    val properties: Map<String, String>,
    val invokeTimeMs: Long,
    val history: ActiveEventHistory?
)
