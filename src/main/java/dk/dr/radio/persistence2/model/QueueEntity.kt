/*
 * Pairs a Long item id with a media id.
 */
package dk.dr.radio.persistence2.model

data class QueueEntity(
    val itemId: Long,
    val mediaId: String,
)
