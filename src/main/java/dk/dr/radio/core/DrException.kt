package dk.dr.radio.core

/**
 * Common base for the app's own runtime exceptions.
 */
abstract class DrException : RuntimeException()
