/*
 * Declares an empty class with no members.
 */
package dk.dr.radio.media.offline

class OfflineModule
