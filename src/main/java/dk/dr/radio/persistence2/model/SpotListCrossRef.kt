/*
 * Links a spot to a list, optionally on a page, and defines spot label kinds.
 */
package dk.dr.radio.persistence2.model

data class SpotListCrossRef(
    val combinedId: String,
    val pageId: String?,
    val spotId: String,
    val listId: String,
) {
    enum class LabelTypeEntity {
        BREAKING,
        MEMORIAL,
        NEW_EPISODE,
        FREETEXT,
    }
}
