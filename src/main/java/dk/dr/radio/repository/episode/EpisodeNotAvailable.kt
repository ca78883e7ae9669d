/*
 * Plain Exception subclass that carries only a message string.
 */
package dk.dr.radio.repository.episode

class EpisodeNotAvailable(message: String) : Exception(message)
