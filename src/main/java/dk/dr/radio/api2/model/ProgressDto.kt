/*
 * Serializable progress record holding an optional millisecond position, a timestamp, a state, a
 * deletion flag and an episode, where the nullable fields accept null.
 */
package dk.dr.radio.api2.model

import dk.dr.radio.api2.serializer.ProgressStateDtoSerializer
import java.time.OffsetDateTime
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

@Serializable
data class ProgressDto(
    val milliseconds: Long?,

    @Contextual
    val timestamp: OffsetDateTime,

    val state: StateDto,

    val isDeleted: Boolean?,

    val episode: EpisodeDto?

) {
    /**
     * Encoded and decoded through ProgressStateDtoSerializer instead of the default enum-name
     * matching.
     */
    @Serializable(with = ProgressStateDtoSerializer::class)
    enum class StateDto {
        NOT_STARTED,
        IN_PROGRESS,
        COMPLETED,
        DELETED,
    }
}
