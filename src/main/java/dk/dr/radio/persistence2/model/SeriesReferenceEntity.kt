/*
 * Reduced immutable series record: identity, title, umbrella id, video and on-demand flags.
 */
package dk.dr.radio.persistence2.model

data class SeriesReferenceEntity(
    val id: String,
    val slug: String,
    val umbrellaId: String? = null,
    val title: String,
    val hasVideo: Boolean = false,
    val isAvailableOnDemand: Boolean = true
)
