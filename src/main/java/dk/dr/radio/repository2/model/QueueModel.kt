/*
 * Queue entry keyed by item and spot id; the private previous id still counts in equality.
 */
package dk.dr.radio.repository2.model

data class QueueModel(
    val itemId: Long,
    val spotId: String,
    private val previousItemId: Long?
)
