/*
 * Extensions that build an image request Uri from an asset, choose an asset from a list by ratio
 * and target, and map an asset to a view-model image. The Uri puts the asset id under images and
 * adds the ratio as a query parameter, plus w and h only when they are given.
 */
package dk.dr.radio.extension

import android.net.Uri

import dk.dr.radio.api2.model.ImageAssetDto
import dk.dr.radio.core.ui.model.BaseSpotItemViewModel
import dk.dr.radio.repository2.model.ImageAssetModel

/** Create Uri from this image */
fun ImageAssetModel?.toUriOrEmpty(
    minWidth: Int? = null,
    minHeight: Int? = null,
): Uri = when (this) {
    null -> Uri.EMPTY
    else -> {
        // The base address comes from the dk.dr.radio.api.url system property, with a built-in
        // default.
        Uri.parse(System.getProperty("dk.dr.radio.api.url", "https://api.broadcaster.example/radio/v5/"))
            .buildUpon()
            .appendEncodedPath("images")
            .appendEncodedPath(this.id)
            .appendQueryParameter("ratio", this.ratio.toString())
            .apply {
                minWidth?.let {
                    appendQueryParameter("w", minWidth.toString())
                }
                minHeight?.let {
                    appendQueryParameter("h", minHeight.toString())
                }
            }
            .build()
    }
}

/**
 * Tries ratio and target together, then target alone, then for "Default" ratio alone, then the
 * first item; a non-default target with no match gives null.
 */
fun Iterable<ImageAssetModel>.firstMatchingRatio(
    ratio: ImageAssetModel.RatioModel,
    target: String = "Default",
): ImageAssetModel? = find { it.ratio == ratio && it.target == target }
    ?: find { it.target == target }
    ?: find { target == "Default" && it.ratio == ratio }
    ?: if (target == "Default") firstOrNull() else null

fun Iterable<ImageAssetDto>.firstMatchingRatio(
    ratio: ImageAssetDto.RatioDto,
    target: String,
): ImageAssetDto? = find { it.ratio == ratio && it.target == target }
    ?: find { it.target == target }
    ?: find { target == "Default" && it.ratio == ratio }
    ?: if (target == "Default") firstOrNull() else null

val ImageAssetModel.isCategoryIcon: Boolean
    get() = this.ratio == ImageAssetModel.RatioModel.SQUARE && this.target == "DarkModeDefault"

fun ImageAssetModel.toImage(): BaseSpotItemViewModel.Image =
    BaseSpotItemViewModel.Image(
        id = id,
        blurHash = blurHash
    )
