/*
 * Turns a URL into a collection model by calling UrlApi and converting the response with
 * CollectionRepository, first rewriting the limit and offset query parameters when either is
 * given. Errors are wrapped in a Result and passed to
 * getOrThrowRepositoryExceptionExceptCancellation.
 */
package dk.dr.radio.repository2

import android.net.Uri
import dk.dr.radio.api2.UrlApi
import dk.dr.radio.repository2.model.CollectionModel
import dk.dr.radio.repository2.model.SpotModel
import java.util.concurrent.CancellationException
import kotlin.reflect.full.isSubclassOf

class UrlRepository(
    private val collectionRepository: CollectionRepository,
    private val api: UrlApi,
) {

    suspend fun searchUrl(
        url: String,
        limit: Int? = null,
        offset: Int? = null,
    ): CollectionModel<out SpotModel> = try {
        val finalUri = if (limit == null && offset == null)
            Uri.parse(url)
        else {
            // Rebuild the query, overriding limit/offset while keeping the other parameters
            val uri = Uri.parse(url)
            val q = uri.queryParameterNames
            // Null names are dropped, and a repeated name keeps only its first value, because
            // getQueryParameter returns the first one.
            val values = q.filterNotNull().associateWith { uri.getQueryParameter(it) }.toMutableMap()
            if (limit != null) values["limit"] = limit.toString()
            if (offset != null) values["offset"] = offset.toString()
            // The map keeps insertion order, so "?a=1&limit=5" with offset 10 becomes
            // "?a=1&limit=5&offset=10".
            val b = uri.buildUpon().clearQuery()
            values.forEach {
                if (it.value != null) b.appendQueryParameter(it.key, it.value)
            }
            b.build()
        }

        Result.success(collectionRepository.toModel(api.searchUrl(finalUri)))
    } catch (e: Throwable) {
        // Cancellation must propagate instead of being wrapped as a failure
        if (e::class.isSubclassOf(CancellationException::class)) throw e
        Result.failure(e)
    }.getOrThrowRepositoryExceptionExceptCancellation()
}
