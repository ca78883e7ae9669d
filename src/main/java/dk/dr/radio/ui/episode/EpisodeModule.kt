/*
 * Declares an empty EpisodeModule class with no members or behavior.
 */
package dk.dr.radio.ui.episode

class EpisodeModule
