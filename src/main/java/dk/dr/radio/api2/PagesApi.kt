/*
 * Reads whole pages for a series, a category, an episode, a generic page id, the explore page and
 * the search landing page.
 */
package dk.dr.radio.api2

import dk.dr.radio.api2.model.CategoryPageDto
import dk.dr.radio.api2.model.EpisodePageDto
import dk.dr.radio.api2.model.ListDto
import dk.dr.radio.api2.model.SeriesPageDto
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface PagesApi {
    @GET("pages/series/{seriesId}/personalized")
    suspend fun getSeries(@Path("seriesId") seriesId: String): SeriesPageDto

    /**
     * splitTestVersion defaults to 1, so a caller who omits it still sends splitTestVersion=1.
     */
    @GET("pages/categories/{id}/personalized")
    suspend fun getCategory(
            @Path("id") id: String,
            @Query("splitTestVersion") testId: Int = 1,
    ): CategoryPageDto

    /**
     * A null limit drops that parameter. splitTestVersion is still sent, defaulting to 1.
     */
    @GET("pages/{id}/personalized")
    suspend fun getPersonalized(
            @Path("id") id: String,
            @Query("limit") limit: Int?,
            @Query("splitTestVersion") testId: Int = 1,
    ): ListDto

    @GET("pages/search/explore/personalized")
    suspend fun getExplorePage(@Query("splitTestVersion") testId: Int = 1): ListDto

    /**
     * The previous ids go out as a JSON array body on a POST.
     */
    @POST("pages/search/landing")
    suspend fun getSearchLanding(@Body previousIds: List<String>): ListDto

    @GET("pages/episodes/{id}/personalized")
    suspend fun getEpisode(@Path("id") id: String): EpisodePageDto
}
