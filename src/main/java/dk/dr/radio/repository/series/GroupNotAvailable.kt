/*
 * Exception type that carries only a message string for its callers.
 */
package dk.dr.radio.repository.series

class GroupNotAvailable(message: String) : Exception(message)
