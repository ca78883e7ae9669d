/*
 * Reads a series, its parts, its episodes and its tree.
 */
package dk.dr.radio.api2

import dk.dr.radio.api2.model.CollectionDto
import dk.dr.radio.api2.model.EpisodeDto
import dk.dr.radio.api2.model.PartsDto
import dk.dr.radio.api2.model.SeriesDto
import dk.dr.radio.api2.model.SeriesTreeDto
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface SeriesApi {
    /**
     * Offset is always sent. Limit and sort are dropped from the query when null.
     */
    @GET("series/{seriesId}/parts")
    suspend fun getParts(
            @Path("seriesId") seriesId: String,
            @Query("limit") limit: Int?,
            @Query("offset") offset: Int,
            @Query("sort") sort: String?
    ): PartsDto

    @GET("series/{seriesId}")
    suspend fun get(
            @Path("seriesId") id: String,
    ): SeriesDto


    /**
     * Offset defaults to 0 and is always sent. Sort defaults to null and is then omitted.
     */
    @GET("series/{seriesId}/episodes")
    suspend fun getEpisodes(
            @Path("seriesId") seriesId: String,
            @Query("limit") limit: Int?,
            @Query("offset") offset: Int = 0,
            @Query("sort") sort: String? = null
    ): CollectionDto<EpisodeDto>

    @GET("series/{seriesId}/tree")
    suspend fun getTree(@Path("seriesId") seriesId: String): SeriesTreeDto
}
