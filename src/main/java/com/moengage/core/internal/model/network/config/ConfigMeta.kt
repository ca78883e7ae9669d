/*
 * Carries the integration list for the meta part of a config request; kotlinx serialization still
 * encodes the private field.
 */
package com.moengage.core.internal.model.network.config

import com.moengage.core.internal.model.IntegrationMeta
import kotlinx.serialization.Serializable

@Serializable
internal data class ConfigMeta(
    private val integrations: List<IntegrationMeta>,
)
