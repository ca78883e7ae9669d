/*
 * Marker type shared by the series and episode result classes, with no members.
 */
package dk.dr.radio.repository.search

interface BaseSearchResult
