package dk.dr.radio.api2

/**
 * Base of the failures the api2 calls end in; urn names what was requested, when known.
 */
abstract class Api2Exception(
        val urn: String? = null,
        cause: Throwable,
) : Exception(urn?.let { "$it: ${cause.message}" } ?: cause.message, cause)
