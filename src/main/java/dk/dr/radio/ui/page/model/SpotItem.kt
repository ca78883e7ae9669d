package dk.dr.radio.ui.page.model

/**
 * Represents a spot item in the page.
 */
sealed class SpotItem
