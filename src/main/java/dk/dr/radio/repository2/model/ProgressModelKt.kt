package dk.dr.radio.repository2.model

import dk.dr.radio.api2.model.ProgressDto
import dk.dr.radio.persistence2.model.ProgressEntity
import dk.dr.radio.persistence2.model.ProgressStateEntity

// region Model
fun ProgressModel.StateModel.toEntity(): ProgressStateEntity = ProgressStateEntity.valueOf(this.name)
// endregion

// region Dto
fun ProgressDto.StateDto.toEntity(): ProgressStateEntity = ProgressStateEntity.valueOf(this.name)

/**
 * The id is stored as the progress id. A state name with no ProgressStateEntity match makes valueOf
 * throw IllegalArgumentException.
 */
fun ProgressDto.toEntity(id: String) = ProgressEntity(
    id = id,
    progress = milliseconds ?: -1, // -1 when the DTO carries no milliseconds
    lastPlayed = timestamp,
    progressState = state.toEntity(),
)
// endregion

// region Entity
fun ProgressStateEntity.toModel(): ProgressModel.StateModel = ProgressModel.StateModel.valueOf(this.name)
// endregion
