/*
 * Kinds of section the browse feed can show; the parsers here choose among them.
 */
package dk.dr.radio.repository.podcast

enum class BrowseSectionType {
    HEADER,
    HERO,
    SPOT_LIST,
    LARGE_SPOT,
    LARGE_SPOT_LIST,
    THEME,
    CATEGORIES,
}
