/*
 * Sealed serializable base so kotlinx.serialization can tell success and failure results apart.
 */
package com.moengage.core.internal.rest

import kotlinx.serialization.Serializable

@Serializable
internal sealed class NetworkResponse
