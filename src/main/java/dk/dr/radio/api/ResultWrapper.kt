package dk.dr.radio.api

/**
 * Special class solely to be used with [getOrError] method
 */
class ResultWrapper<T>(
    private val result: T? = null,
    private val error: Result.Error? = null
) {
    /**
     * Exactly one of result and error must be set, or check throws. failed runs only on error, and
     * null is returned.
     */
    suspend fun getOrError(failed: suspend (Result.Error) -> Unit): T? {
        check(result != null || error != null)
        check(result == null || error == null)
        return if (result != null) return result
        else {
            failed(error!!)
            null
        }
    }
}
