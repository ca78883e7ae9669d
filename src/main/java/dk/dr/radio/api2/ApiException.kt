/*
 * An API failure that keeps its cause, the HTTP status code and the endpoint.
 */
package dk.dr.radio.api2

data class ApiException(
        override val cause: Throwable,
        private val endpoint: String,
        val statusCode: Int,
): Api2Exception(cause = cause)
