/*
 * Reads one channel by id, or every channel as a list.
 */
package dk.dr.radio.api2

import dk.dr.radio.api2.model.ChannelDto
import retrofit2.http.GET
import retrofit2.http.Path

interface ChannelsApi {
    @GET("channels/{id}")
    suspend fun get(@Path("id") id: String): ChannelDto

    @GET("channels/")
    suspend fun getAll(): List<ChannelDto>
}
