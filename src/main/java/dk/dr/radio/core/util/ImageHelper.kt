/*
 * Chooses an image URL for a target size: it keeps the 16:9 or 1:1 variants, whichever ratio is
 * nearer the target, then prefers a variant no wider than the target, else the narrowest.
 */
package dk.dr.radio.core.util

import dk.dr.radio.core.image.ImageInfo
import no.renrolor.radio.apiService.helpers.MemoryHelper
import kotlin.math.abs

class ImageHelper {
    companion object {
        fun getImageUrlWithWidth(width: Int, height: Int, aspectsUrlsAndWidth: List<ImageInfo>): String? {
            val contentAspect = if (height == 0) 16f / 9 else width.toFloat() / height
            val suitableImages =
                if (abs(16f / 9 - contentAspect) < abs(1 - contentAspect))
                    aspectsUrlsAndWidth.filter { it.aspectRatio == "16:9" }
                else
                    aspectsUrlsAndWidth.filter { it.aspectRatio == "1:1" }

            val images = suitableImages.takeIf { it.isNotEmpty() } ?: aspectsUrlsAndWidth

            var imageUrlForLessOrEqualToWidth: String? = null
            var imageForMinimumWidth: String? = null
            var imageWidth = Integer.MAX_VALUE

            for (imageAspect in images) {
                if (imageAspect.pixelWidth < imageWidth) {
                    imageWidth = imageAspect.pixelWidth
                    imageForMinimumWidth = imageAspect.imageUrl
                }

                // Keeps the last fitting variant in list order, not the widest one.
                if (imageAspect.pixelWidth <= width) {
                    imageUrlForLessOrEqualToWidth = imageAspect.imageUrl
                }
            }

            var image = imageForMinimumWidth

            // When nothing fits, or the heap is low, the narrowest variant is returned; an empty
            // list returns null.
            if (imageUrlForLessOrEqualToWidth != null) {
                image = when {
                    MemoryHelper.isLowOnHeap() -> imageForMinimumWidth
                    else -> imageUrlForLessOrEqualToWidth
                }
            }
            return image
        }
    }
}
