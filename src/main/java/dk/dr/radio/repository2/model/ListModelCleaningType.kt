package dk.dr.radio.repository2.model

/**
 * The type of cleanup that should happen with lists.
 */
enum class ListModelCleaningType {
    PAGE,
    RECOMMENDED,
}
