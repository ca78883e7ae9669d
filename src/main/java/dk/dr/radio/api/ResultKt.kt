/*
 * Turns Retrofit calls into suspending requests that return a Result: a body becomes Success, and
 * any exception is logged with the request's method and URL and returned as Error.
 */
package dk.dr.radio.api

import java.util.concurrent.CancellationException

import retrofit2.Call
import retrofit2.await

import timber.log.Timber

suspend fun <T : Any> Call<T>.fetch(): Result<T> {
    return try {
        Result.Success(await())
    } catch (e: Exception) {
        val requestInfo = "Method: ${request().method}, Url: ${request().url}"
        Timber.e(e, "Error during $requestInfo ${request().cacheControl}")
        // Cancellation is rethrown so that the caller's coroutine still stops, even though it has
        // already been logged above.
        if (e is CancellationException) {
            // Do not catch cancellation. Rethrow it.
            throw e
        }
        Result.Error(e)
    }
}

/**
 * As [fetch], for calls whose body may be empty.
 */
suspend fun <T : Any> Call<T?>.fetchNullable(): Result<T?> {
    return try {
        Result.Success(await())
    } catch (e: Exception) {
        Timber.e(e, "Error during Method: ${request().method}, Url: ${request().url}")
        if (e is CancellationException) throw e
        Result.Error(e)
    }
}
