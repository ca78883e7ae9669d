/*
 * Serializable link record with a required URL and an optional title.
 */
package dk.dr.radio.api2.model

import kotlinx.serialization.Serializable

@Serializable
data class LinkDto internal constructor(
    val url: String,
    val title: String?,
)
