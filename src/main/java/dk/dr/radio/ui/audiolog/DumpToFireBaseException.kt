/*
 * Defines a plain Exception subclass with no message or cause; the audio log share action logs a
 * new instance.
 */
package dk.dr.radio.ui.audiolog

class DumpToFireBaseException : Exception()
