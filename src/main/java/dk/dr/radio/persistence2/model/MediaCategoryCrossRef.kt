/*
 * Links a media id to a category id at a given integer index.
 */
package dk.dr.radio.persistence2.model

data class MediaCategoryCrossRef(
    val mediaId: String,
    val index: Int,
    val categoryId: String
)
