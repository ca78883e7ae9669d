/*
 * A spot label: one of four types plus optional display text.
 */
package dk.dr.radio.repository2.model

data class SpotLabelModel(
    val labelType: TypeModel,
    val labelText: String?
) {
    enum class TypeModel {
        BREAKING,
        MEMORIAL,
        NEW_EPISODE,
        FREETEXT
    }
}
