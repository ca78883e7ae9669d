/*
 * Searches episodes within one series with explicit paging, or runs a general search grouped by
 * type.
 */
package dk.dr.radio.api2

import dk.dr.radio.api2.model.CollectionDto
import dk.dr.radio.api2.model.EpisodeDto
import dk.dr.radio.api2.model.GroupDto
import retrofit2.http.GET
import retrofit2.http.Query

interface SearchApi {
    @GET("search/episodes")
    suspend fun searchInSeries(
        @Query("q") query: String,
        @Query("seriesId") seriesId: String,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int
    ): CollectionDto<EpisodeDto>

    /**
     * Each optional parameter left null is omitted, so search(query) sends only q.
     */
    @GET("search")
    suspend fun search(
        @Query("q") query: String,
        @Query("limitSeries") limitSeries: Int? = null,
        @Query("limitEpisodes") limitEpisodes: Int? = null,
        @Query("includeChannels") includeChannels: Boolean? = null
    ): GroupDto

}
