/*
 * Kinds of browse entries; isLive treats only LIVE_SPOT as live.
 */
package dk.dr.radio.repository.podcast

enum class BrowseItemType {
    EPISODE,
    SERIES,
    CATEGORY,
    HEADER,
    LIVE_SPOT
}
