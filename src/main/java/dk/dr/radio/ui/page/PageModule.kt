package dk.dr.radio.ui.page

/**
 * Empty class with no members, state or behaviour of its own.
 */
class PageModule
