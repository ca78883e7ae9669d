/*
 * Reads a list by id, as two overloads of get that differ by their parameters.
 */
package dk.dr.radio.api2

import dk.dr.radio.api2.model.ListDto
import dk.dr.radio.api2.model.MediaProgressDto
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface ListsApi {
    /**
     * A POST that sends the media progress entries as a JSON array body. A null limit is omitted.
     */
    @POST("lists/{id}")
    suspend fun get(
            @Path("id") id: String,
            @Query("limit") limit: Int?,
            @Body body: List<MediaProgressDto>
    ): ListDto

    /**
     * A GET with no body, for the personalised form of the list.
     */
    @GET("lists/{id}/personalized")
    suspend fun get(
            @Path("id") id: String,
            @Query("limit") limit: Int?,
    ): ListDto
}
