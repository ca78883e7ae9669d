/*
 * Exception that carries only a message, for tracking failures.
 */
package dk.dr.radio.core.tracking

class TrackingException(message: String) : Exception(message)
