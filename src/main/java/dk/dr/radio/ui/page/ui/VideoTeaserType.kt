/*
 * Chooses the mute button's corner padding used by VideoTeaser.
 */
package dk.dr.radio.ui.page.ui

enum class VideoTeaserType { DEFAULT, HERO, HERO_TABLET }
