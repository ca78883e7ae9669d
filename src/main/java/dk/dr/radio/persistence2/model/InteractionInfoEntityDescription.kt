/*
 * Carries only a parent id and its description, with no message field.
 */
package dk.dr.radio.persistence2.model

data class InteractionInfoEntityDescription(
    val parentId: String,
    val description: String
)
