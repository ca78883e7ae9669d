/*
 * An Exception subclass with no message or cause of its own, so it is told apart only by its type.
 */
package dk.dr.radio.repository

class DRParsingException : Exception()
