/*
 * Maps legacy integer type ids and ProfileIdDto values onto ProfileIdModel and its type.
 */
package dk.dr.radio.repository2.model

import dk.dr.radio.api2.model.ProfileIdDto

/**
 * Only 1 maps to USER; every other value, such as 0, 2 or -1, maps to SESSION.
 */
val Int.typeModelFromLegacyId: ProfileIdModel.TypeModel
    get() = when (this) {
        1 -> ProfileIdModel.TypeModel.USER
        else -> ProfileIdModel.TypeModel.SESSION
    }

// region Dto
fun ProfileIdDto.toModel() = ProfileIdModel(
    id = id,
    token = token,
    type = type.toModel(),
)

fun ProfileIdDto.TypeDto.toModel(): ProfileIdModel.TypeModel = when (this) {
    ProfileIdDto.TypeDto.SESSION -> ProfileIdModel.TypeModel.SESSION
    ProfileIdDto.TypeDto.USER -> ProfileIdModel.TypeModel.USER
}
// endregion
