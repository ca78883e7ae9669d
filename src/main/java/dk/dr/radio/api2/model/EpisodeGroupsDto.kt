/*
 * Holds one deserialized group of episodes with its id, optional title, total size and next value,
 * and can be looped over directly as episodes.
 */
package dk.dr.radio.api2.model

import kotlinx.serialization.Serializable

@Serializable
data class EpisodeGroupsDto(
    val title: String? = null,
    val groupId: String,
    val items: Collection<EpisodeDto>?,
    val totalSize: Int,
    val next: String?,
) : Iterable<EpisodeDto> {
    // Iterates nothing when items is missing
    override fun iterator(): Iterator<EpisodeDto> = items?.iterator() ?: emptyList<EpisodeDto>().iterator()
}
