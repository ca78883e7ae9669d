/*
 * Reads index points for a live channel or an on-demand episode, with the URN placed in the path.
 */
package dk.dr.radio.api2

import dk.dr.radio.api2.model.ChannelIndexPointsDto
import dk.dr.radio.api2.model.EpisodeIndexPointsDto
import retrofit2.http.GET
import retrofit2.http.Path

interface IndexPointsApi {
    @GET("indexpoints/live/{channelUrn}")
    suspend fun getChannelIndexPoints(@Path("channelUrn") channelUrn: String): ChannelIndexPointsDto

    /**
     * The nullable return type lets an empty response body yield null instead of failing.
     */
    @GET("indexpoints/ondemand/{episodeUrn}")
    suspend fun getEpisodeIndexPoints(@Path("episodeUrn") episodeUrn: String): EpisodeIndexPointsDto?
}
