@file:JvmName("DimensionResourceKt")

package dk.dr.radio.resource

import androidx.annotation.DimenRes

/**
 * @return a [DimensionResource] for the provided [pixels].
 */
fun dimension(pixels: Float): DimensionResource = DimensionResource.fromPixels(pixels)

/**
 * @return a [DimensionResource] from the provided [resId].
 */
fun dimension(@DimenRes resId: Int): DimensionResource = DimensionResource.fromAssetRes(resId)

@JvmName("dimensionOf")
fun @receiver:DimenRes Int.dimension(): DimensionResource = DimensionResource.fromAssetRes(this)

/**
 * @return a [DimensionResource] from the provided size ([ViewGroup.LayoutParams.WRAP_CONTENT] or
 * [ViewGroup.LayoutParams.MATCH_PARENT]).
 */
fun size(size: Int): DimensionResource = DimensionResource.fromSize(size)
