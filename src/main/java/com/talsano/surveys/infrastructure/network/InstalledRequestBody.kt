/*
 * Serializes an installed respondent event as a body holding only its platform; the private
 * constructor makes the event the only source.
 */
package com.talsano.surveys.infrastructure.network

import com.talsano.surveys.entities.models.RespondentEvent
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal class InstalledRequestBody private constructor(
    @SerialName("platform")
    val platform: String
) {
    constructor(event: RespondentEvent.Installed) : this(
        platform = event.platform
    )
}
