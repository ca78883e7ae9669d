/*
 * Links a media id to an image asset by its integer database id.
 */
package dk.dr.radio.persistence2.model

data class MediaImageCrossRef(
    val mediaId: String,
    val imageAssetDatabaseId: Int
)
