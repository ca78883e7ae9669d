/*
 * Declares AudioServiceModule as an empty class with no members or behaviour.
 */
package dk.dr.radio.player

class AudioServiceModule
