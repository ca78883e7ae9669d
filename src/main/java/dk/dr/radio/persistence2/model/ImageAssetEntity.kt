/*
 * Describes one image asset's target, ratio and optional blur hash.
 */
package dk.dr.radio.persistence2.model

/**
 * imageAssetDatabaseId defaults to 0 and is separate from the String id.
 */
data class ImageAssetEntity(
   val imageAssetDatabaseId: Int = 0,
   val id: String,
   val target: String,
   val ratio: RatioEntity,
   val blurHash: String?
) {
   enum class RatioEntity {
      SQUARE,
      WIDE
   }
}
