package dk.dr.radio.api2

/**
 * The urn field holds the failing url with the prefix "url ->  ", not a URN.
 */
class NoInternetException(
        cause: Throwable,
        url: String,
) : Api2Exception(urn = "url ->  $url", cause = cause)
