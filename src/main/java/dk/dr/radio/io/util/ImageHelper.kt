/*
 * Picks one image URL from ratio-tagged variants for a requested size. It first keeps only the
 * 16:9 or 1:1 variants, depending on which ratio the request is nearer, then scans them for the
 * smallest width and for a width that fits.
 */
package dk.dr.radio.io.util

import kotlin.math.abs

import no.renrolor.radio.apiService.helpers.MemoryHelper
import no.renrolor.radio.apiService.imagemodels.ImageWithRatioDTO

class ImageHelper{

    companion object{

        fun getImageUrlWithWidth(imageWidth: Int, imageHeight: Int, aspectsUrlsAndWidth: List<ImageWithRatioDTO>): String? {
            var smallestWidth = Int.MAX_VALUE
            var smallestImageUrl: String? = null
            var imageUrl: String? = null
            // With imageHeight 0 the ratio is infinite, both distances below are infinite, and the
            // 1:1 branch is taken.
            val imageRatio = imageWidth.toFloat() / imageHeight
            val aspectRatio = 16f / 9
            val square = 1
            val newAspectsUrlsAndWidth: MutableList<ImageWithRatioDTO> = mutableListOf()

            // Example: 320x180 gives 1.78, distance 0 from 16/9 against 0.78 from 1, so 16:9
            // variants are kept; 200x200 keeps 1:1.
            if (abs(aspectRatio - imageRatio) < abs(square - imageRatio)) {
                aspectsUrlsAndWidth.forEach {
                    if(it.ratio == "16:9") {
                        newAspectsUrlsAndWidth.add(it)
                    }
                }
            } else {
                aspectsUrlsAndWidth.forEach {
                    if(it.ratio == "1:1") {
                        newAspectsUrlsAndWidth.add(it)
                    }
                }
            }

            // If no variant carries the chosen ratio tag, every variant is considered instead; an
            // empty input therefore ends in null.
            if (newAspectsUrlsAndWidth.isEmpty()) {
                newAspectsUrlsAndWidth+= aspectsUrlsAndWidth
            }

            // smallestImageUrl tracks the narrowest variant; imageUrl ends as the last variant in
            // list order whose width is at most imageWidth, not necessarily the widest such one.
            newAspectsUrlsAndWidth.forEach {
                if (it.width < smallestWidth) {
                    smallestWidth = it.width
                    smallestImageUrl = it.url
                }
                if (it.width <= imageWidth) {
                    imageUrl = it.url
                }
            }

            // Falls back to the narrowest variant when nothing fits within imageWidth or when
            // MemoryHelper reports low heap.
            return if (imageUrl == null || MemoryHelper.isLowOnHeap()) smallestImageUrl else imageUrl
        }
    }
}
