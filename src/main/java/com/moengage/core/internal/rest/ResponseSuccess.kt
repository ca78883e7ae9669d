/*
 * Successful network result carrying the body text and headers, serialized under the "success"
 * class tag.
 */
package com.moengage.core.internal.rest

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("success")
internal class ResponseSuccess(
    val data: String,
    val responseHeaders: Map<String?, List<String>>
) : NetworkResponse() {

    /**
     * Omitted headers become an empty map, never null.
     */
    constructor(data: String) : this(data, emptyMap())
}
