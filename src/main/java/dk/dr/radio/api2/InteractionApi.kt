package dk.dr.radio.api2

import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.PUT
import retrofit2.http.Path

/**
 * to register a status update on a series
 */
interface InteractionApi {
    /**
     * The okhttp RequestBody is sent as-is, bypassing the JSON converter, and the response body is
     * ignored.
     */
    @PUT("interaction/series/{seriesId}")
    @Headers("Content-Type: text/plain")
    suspend fun putInteraction(@Path("seriesId") seriesId: String, @Body message: RequestBody)
}
