/*
 * Image asset model whose ratio enum prints as an aspect string, so WIDE prints as 16:9.
 */
package dk.dr.radio.repository2.model

data class ImageAssetModel(
    val id: String,
    val target: String,
    val ratio: RatioModel,
    val blurHash: String?
) {
    enum class RatioModel {
        SQUARE {
            override fun toString(): String = "1:1"
        },
        WIDE {
            override fun toString(): String = "16:9"
        }
    }
}
