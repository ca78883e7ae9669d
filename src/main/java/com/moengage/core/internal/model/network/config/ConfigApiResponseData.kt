/*
 * Wraps the raw config API response string in a type distinct from a plain String.
 */
package com.moengage.core.internal.model.network.config

@JvmInline
internal value class ConfigApiResponseData(val data: String)
