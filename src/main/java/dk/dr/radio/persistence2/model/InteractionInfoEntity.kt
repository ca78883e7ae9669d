/*
 * Pairs a parent id with a required description and an optional message that defaults to null.
 */
package dk.dr.radio.persistence2.model

data class InteractionInfoEntity(
    val parentId: String,
    val message: String? = null,
    val description: String
)
