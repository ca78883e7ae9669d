/*
 * Converts image assets and their ratios between payload, entity and model forms. It copies the
 * fields and matches the ratio enums by name.
 */
package dk.dr.radio.repository2.model

import dk.dr.radio.api2.model.ImageAssetDto
import dk.dr.radio.persistence2.model.ImageAssetEntity

/**
 * valueOf throws IllegalArgumentException when the target enum lacks the name, so the payload,
 * entity and model ratio enums must keep matching constants.
 */
fun ImageAssetDto.RatioDto.toRatioEntity() = ImageAssetEntity.RatioEntity.valueOf(name)

fun ImageAssetDto.toImageAssetEntity(): ImageAssetEntity =
    ImageAssetEntity(
        id = id,
        target = target,
        ratio = ratio.toRatioEntity(),
        blurHash = blurHash
    )

fun ImageAssetEntity.RatioEntity.toImageRatioModel(): ImageAssetModel.RatioModel = ImageAssetModel.RatioModel.valueOf(name)

fun ImageAssetEntity.toImageAssetModel(): ImageAssetModel =
    ImageAssetModel(
        id = id,
        target = target,
        ratio = ratio.toImageRatioModel(),
        blurHash = blurHash
    )

fun ImageAssetDto.RatioDto.toImageRatioModel() = ImageAssetModel.RatioModel.valueOf(name)

fun ImageAssetDto.toImageAssetModel(): ImageAssetModel =
    ImageAssetModel(
        id = id,
        target = target,
        ratio = ratio.toImageRatioModel(),
        blurHash = blurHash
    )
