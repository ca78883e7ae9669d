package dk.dr.radio.repository.search

/**
 * Common base type for search result hits.
 * */
sealed class Hit
