/*
 * Reads single episodes, pages through one group of a series' episodes, and asks for personalised
 * recommendations that follow an episode.
 */
package dk.dr.radio.api2

import dk.dr.radio.api2.model.EpisodeDto
import dk.dr.radio.api2.model.EpisodeGroupsDto
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface EpisodesApi {
    @GET("episodes/{id}")
    suspend fun get(
            @Path("id") id: String,
    ): EpisodeDto

    /**
     * Offset, sort and limit are not nullable, so all three are always sent.
     */
    @GET("series/{seriesId}/episodes/groups/{groupId}")
    suspend fun getEpisodesFromGroup(
            @Path("seriesId") seriesId: String,
            @Path("groupId") groupId: String,
            @Query("offset") offset: Int,
            @Query("sort") sort: String,
            @Query("limit") limit: Int,
    ): EpisodeGroupsDto

    /**
     * The set goes out as a JSON array in the POST body. An empty set sends an empty array.
     */
    @POST("episodes/{id}/recommendation/personalized")
    @Headers("Content-Type: application/json")
    suspend fun getRecommendations(
            @Path("id") id: String,
            @Body idsToExclude: Set<String>,
    ): List<EpisodeDto>
}
