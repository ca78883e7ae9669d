package dk.dr.radio.repository.live

/**
 * Marker exception signalling that EPG information is not available.
 */
class EpgNotUnavailable(message: String, cause: Throwable) : Exception(message, cause)
