package dk.dr.radio.api

/**
 * Special class solely to be used with [getOrError] method
 */
class ResultWrapper<T>(
    private val result: T? = null,
    private val error: Result.Error? = null
) {
    /**
     * Result and error must not both be set, or check throws. Without an error the result is
     * returned, even a null one; failed runs only on error, and null is returned.
     */
    suspend fun getOrError(failed: suspend (Result.Error) -> Unit): T? {
        check(result == null || error == null)
        return if (error == null) return result
        else {
            failed(error)
            null
        }
    }
}
