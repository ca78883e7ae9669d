package dk.dr.radio.repository2

/**
 * Thrown by the repositories; the original failure is kept as the cause.
 */
class RepositoryException(message: String? = null, cause: Throwable? = null) : Exception(message, cause)
