/*
 * Serializable model holding only a nullable trackingKey for split testing.
 */
package dk.dr.radio.api2.model

import kotlinx.serialization.Serializable

@Serializable
data class SplitTestDto(val trackingKey: String?)
