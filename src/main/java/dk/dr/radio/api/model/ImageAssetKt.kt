/*
 * Converts ImageAssetModel to ImageAsset and picks an image id from a list by target and ratio.
 */
@file:JvmName("ImageAssetKt")

package dk.dr.radio.api.model

import dk.dr.radio.repository2.model.ImageAssetModel

fun ImageAssetModel.toImageAsset(): ImageAsset =
    ImageAsset(
        id = id,
        target = target,
        ratio = ratio.toString(),
        format = null,
    )

fun List<ImageAsset>.imageId(square: Boolean): String? {
    val imageRatio = if (square) "1:1" else "16:9"
    // With square false and only a Default 1:1 image, that image's id is returned; with no Default
    // image, the result is null.
    val image = find { img -> img.ratio == imageRatio && img.target == "Default" }
        ?: find { img -> img.target == "Default" }
    return image?.id
}
