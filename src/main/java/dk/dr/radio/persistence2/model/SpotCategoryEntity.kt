/*
 * Immutable category record; only pageId and presentationUrl may be null, and nothing defaults.
 */
package dk.dr.radio.persistence2.model

data class SpotCategoryEntity(
    val combinedId: String,
    val pageId: String?,
    val listId: String,
    val id: String,
    val slug: String,
    val title: String,
    val numberOfSeries : Int,
    val presentationUrl: String?
)
