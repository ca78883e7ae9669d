/*
 * Failed network result holding an error code, a message and headers, serialized under the
 * "failure" class tag.
 */
package com.moengage.core.internal.rest

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("failure")
internal class ResponseFailure(
    val errorCode: Int,
    val errorMessage: String,
    val responseHeaders: Map<String?, List<String>>
) : NetworkResponse() {

    /**
     * Headers default to an empty map.
     */
    constructor(errorCode: Int, errorMessage: String) : this(errorCode, errorMessage, emptyMap())
}
