/*
 * Wraps a throwable as an Api2Exception that carries only its cause.
 */
package dk.dr.radio.api2

class UnexpectedException(cause: Throwable) : Api2Exception(cause = cause)
